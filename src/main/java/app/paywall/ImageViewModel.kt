/*
 * On creation, starts observing stored collections and relays them into items through a
 * UiUpdateCallback. images is fed separately, by imageSaveCoroutine, with the pack reloaded after
 * each saved sticker.
 */
package app.paywall

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.collection.CollectionRepository
import app.collection.UiUpdateCallback
import app.sticker.StickerCollection
import com.braritor.datastorage.AppDatabase

class ImageViewModel(application: Application) : AndroidViewModel(application) {
    val items = MediatorLiveData<Any?>()
    /**
     * The pack reloaded after a sticker was saved into it; null is allowed.
     */
    val images = MutableLiveData<StickerCollection?>()

    init {
        val repo = CollectionRepository()
        repo.observeCollections(AppDatabase.getInstance(getApplication<Application>()))
        // The mediator pulls from the repository source only while items has an active observer.
        items.addSource(repo.collectionsLiveData, UiUpdateCallback(this, 14))
    }
}
