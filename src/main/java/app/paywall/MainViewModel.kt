package app.paywall

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.collection.CollectionRepository
import app.collection.ItemRepository
import app.collection.UiUpdateCallback
import app.config.ConfigCompleteListener
import app.ui.FunctionObserver
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.braritor.datastorage.AppDatabase
import com.braritor.emojiup.emoji.avatar.EmojiMakerApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.MainUiState
import app.sticker.OnboardingVariant
import app.sticker.CollectionSmall
import app.sticker.StickerCollection
import androidx.lifecycle.Observer
import com.braritor.emojiup.emoji.avatar.model.EmojiSection

/**
 * Gathers the pack cards, collections, banners, premium banners and my packs into statusMerger.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    val bannerScrollTick = MutableLiveData<Boolean?>()
    val packCards = MutableLiveData<Any?>()
    val collections = MutableLiveData<Any?>()
    val banners = MutableLiveData<Any?>()
    val premiumBanners = MutableLiveData<Any?>()
    val statusMerger = MediatorLiveData<Status?>()
    val myPacks = MediatorLiveData<Any?>()
    val resultStatus = MutableLiveData<Any?>()
    val dataSource: CollectionRepository
    val repository: ItemRepository
    val events = MutableLiveData<MainUiState>()
    val onboardingVariant = MutableLiveData<OnboardingVariant?>()

    /**
     * The home feed's sections: the small pack cards (packCards) grouped under the category of
     * their pack (collections), in the order the categories first appear. Set once both lists are
     * in, and again whenever either changes. It is declared before init, so it updates before
     * statusMerger reports the same change.
     */
    val featured = MediatorLiveData<ArrayList<EmojiSection>?>().apply {
        val update = Observer<Any?> {
            val items = packCards.value as ArrayList<*>?
            val packs = collections.value as ArrayList<*>?
            if (items != null && packs != null) {
                val cards = items.associateBy { (it as CollectionSmall).identifier }
                val sections = packs.groupBy { (it as StickerCollection).category }.map { (title, group) ->
                    EmojiSection(title, group.mapNotNull { cards[(it as StickerCollection).identifier] as CollectionSmall? })
                }
                value = ArrayList(sections.filter { it.items.isNotEmpty() })
            }
        }
        addSource(packCards, update)
        addSource(collections, update)
    }

    /**
     * The emoji story video URLs, which the home list posts on and hands to the video preloading
     * service. The catalog serves no stories, so nothing sets it yet.
     */
    val emoji = MutableLiveData<ArrayList<String>?>()

    /** What the start-up data decides: SUCCESS goes on to home, FAILURE to the paywall. */
    enum class Status { SUCCESS, FAILURE }

    init {
        val instance: AppDatabase = AppDatabase.getInstance(getApplication<Application>())
        // Both repositories come from the app's lazy factories. The casts throw if a factory
        // yields another type.
        val factory: Any = (application as EmojiMakerApp).lazyCollectionRepository.value
        this.dataSource = factory as CollectionRepository
        val httpFactory: Any = (application as EmojiMakerApp).lazyItemRepository.value
        this.repository = httpFactory as ItemRepository
        // Each source is registered with its own index so that StateCheckCallback can tell which
        // one changed. These indexes must match the cases in that class.
        this.statusMerger.addSource(this.packCards, FunctionObserver(StateCheckCallback(this, 0), 5))
        this.statusMerger.addSource(this.collections, FunctionObserver(StateCheckCallback(this, 1), 5))
        this.statusMerger.addSource(this.banners, FunctionObserver(StateCheckCallback(this, 2), 5))
        this.statusMerger.addSource(this.premiumBanners, FunctionObserver(StateCheckCallback(this, 3), 5))
        this.statusMerger.addSource(this.myPacks, FunctionObserver(StateCheckCallback(this, 4), 5))

        // Remote config: fetch at most every 6 hours, then activate.
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(21600L)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetchAndActivate().addOnCompleteListener(ConfigCompleteListener(23, this, remoteConfig))

        // These two loads run in parallel on IO threads. postValue hands the results to the main
        // thread, and they can arrive in either order.
        this.viewModelScope.launch(Dispatchers.IO) {
            collections.postValue(dataSource.firestoreRepository.getCollections())
        }
        this.viewModelScope.launch(Dispatchers.IO) {
            val cards = repository.firestoreRepository.getItems()
            packCards.postValue(cards)
        }
        dataSource.observeCollections(instance)
        // myPacks follows collectionsLiveData, which observeCollections is given the database
        // for on the line before.
        myPacks.addSource(dataSource.collectionsLiveData, UiUpdateCallback(this, 11))

        // Signal every 6 seconds for as long as the view model lives.
        this.viewModelScope.launch(Dispatchers.Main) {
            // The loop ends only when viewModelScope is cancelled. delay is where that
            // cancellation takes effect.
            while (true) {
                bannerScrollTick.postValue(true)
                delay(6000L)
            }
        }.start()
    }
}
