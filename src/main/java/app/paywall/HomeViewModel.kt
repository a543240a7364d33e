/*
 * On creation, starts observing collections in the app database through a new CollectionRepository
 * and relays its collectionsLiveData into items via a UiUpdateCallback; the mediator forwards only
 * while items has active observers.
 */
package app.paywall

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import app.collection.CollectionRepository
import app.collection.UiUpdateCallback
import com.braritor.datastorage.AppDatabase

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    val items = MediatorLiveData<Any?>()

    init {
        val repo = CollectionRepository()
        repo.observeCollections(AppDatabase.getInstance(getApplication<Application>()))
        items.addSource(repo.collectionsLiveData, UiUpdateCallback(this, 13))
    }
}
