/*
 * Loads one collection by id and posts it to sharedLiveData. Snapchat and WhatsApp collections for
 * which isCollectionInvited holds are first switched to FREE.
 */
package app.paywall

import app.sticker.CollectionType
import app.sticker.StickerCollection

suspend fun PackDetailViewModel.resolveItem(str: String): Unit {
    val collection: StickerCollection = this.repository.firestoreRepository.getCollection(str)
    val type: CollectionType = collection!!.type
    if (type == CollectionType.SNAPCHAT || type == CollectionType.WHATSAPP) {
        if (this.isCollectionInvited(collection.identifier)) {
            collection.type = CollectionType.FREE
        }
        this.sharedLiveData.postValue(collection)
        return Unit
    }
    this.sharedLiveData.postValue(collection)
}
