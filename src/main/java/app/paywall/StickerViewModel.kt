/*
 * On creation, observes stored collections and relays them into packs, typed as an ArrayList,
 * through a UiUpdateCallback that forwards only while packs has active observers. status receives
 * each new pack that stickerPackCoroutine creates.
 */
package app.paywall

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.collection.CollectionRepository
import app.collection.UiUpdateCallback
import com.braritor.datastorage.AppDatabase

class StickerViewModel(application: Application) : AndroidViewModel(application) {
    val packs = MediatorLiveData<ArrayList<*>>()
    val status = MutableLiveData<Any?>()

    init {
        val repo = CollectionRepository()
        repo.observeCollections(AppDatabase.getInstance(getApplication<Application>()))
        packs.addSource(repo.collectionsLiveData, UiUpdateCallback(this, 15))
    }
}
