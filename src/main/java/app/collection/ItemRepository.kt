package app.collection

import app.sticker.firestore.StickerFirestoreRepository

/**
 * Source of the small pack cards of the home feed; `firestoreRepository.getItems()` reads them from
 * Firestore.
 */
class ItemRepository {
    val firestoreRepository = StickerFirestoreRepository(1)
}
