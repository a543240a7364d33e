package app.collection

import app.sticker.firestore.StickerFirestoreRepository

/**
 * Source of the small pack cards of the home feed; `dao.getItems()` reads them from Firestore.
 */
class ItemRepository {
    val dao = StickerFirestoreRepository(1)
}
