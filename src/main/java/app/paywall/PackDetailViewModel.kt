/*
 * Backs the pack detail screen by counting the repository's collections, checking the invited
 * table, starting exports, publishing a pack to the sticker content provider and sharing to
 * Snapchat. Publishing saves the tray image, fans sticker downloads out in parallel through
 * stickerListCoroutine, and builds the StickerPack only after all of them have finished.
 * loadBitmap is the single image path for both the tray and each sticker.
 */
package app.paywall

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.CancellationSignal
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.collection.CollectionRepository
import app.collection.InvitedCollectionHolder
import app.dispatch.DaoTask
import app.tray.TrayImageSaver
import app.sticker.PackSticker
import app.sticker.StickerCollection
import app.sticker.model.InvitedFriendCollectionDB
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.braritor.datastorage.AppDatabase
import com.braritor.datastorage.AppDatabase_Impl
import com.braritor.emojiup.emoji.avatar.EmojiMakerApp
import com.synonia.stickerloader.Sticker
import com.synonia.stickerloader.StickerContentProvider
import com.synonia.stickerloader.StickerPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Long work runs on the IO dispatcher: in `viewModelScope`, so it is cancelled when this model is
 * cleared, except the Snapchat share, which runs in its caller's coroutine.
 */
class PackDetailViewModel(application: Application) : AndroidViewModel(application) {

    val repository = CollectionRepository()

    /**
     * Holds a count, not the collections themselves: each repository emission is mapped to its
     * size.
     */
    val collectionsLiveData = MediatorLiveData<Any?>()

    /**
     * Cast from the application's lazy holder, so constructing this model with an Application that
     * is not EmojiMakerApp throws ClassCastException.
     */
    private val invitedDatabase = (application as EmojiMakerApp).lazyInvitedCollections.value as InvitedCollectionHolder
    val collectionsSharedLiveData = MutableLiveData<Any>()
    private val collectionDatabase = AppDatabase.getInstance(getApplication())
    val sharedLiveData = MutableLiveData<Any>()
    private val collectionsImportedLiveData = MutableLiveData<Any>()
    val importLiveData = MutableLiveData<Any>()
    /** The sticker picked on the pack detail; the detail mirrors it into the activity's selectedSticker. */
    val stickerLiveData = MutableLiveData<PackSticker>()

    init {
        repository.observeCollections(collectionDatabase)
        collectionsLiveData.addSource(repository.collectionsLiveData) {
            // A list of three collections gives 3, and a null emission gives 0.
            collectionsLiveData.value = it?.size ?: 0
        }
    }

    /**
     * Answers whether identifier has a row in invited_collection_table. The query runs outside a
     * transaction on Room's executor, and any returned row counts as invited, whatever its
     * contents.
     */
    suspend fun isCollectionInvited(identifier: String): Boolean {
        val collectionDb = invitedDatabase.invitedCollectionDao
        // One bind argument is declared, and SQLite placeholders are 1-based, hence index 1 below.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM invited_collection_table WHERE identifier=?", 1)
        query.bindString(1, identifier)
        val cancellationSignal = CancellationSignal()
        val collectionInvited = CoroutinesRoom.execute(
            collectionDb.database as AppDatabase_Impl,
            false,
            cancellationSignal,
            DaoTask(1, collectionDb, query)
        ) as InvitedFriendCollectionDB?
        return collectionInvited != null
    }

    /**
     * Downloads url through Coil and returns its bitmap. A failed request, or a drawable that is
     * not a BitmapDrawable, makes a cast throw, so callers get an exception and never null.
     */
    suspend fun loadBitmap(url: String): Bitmap {
        val imageLoader = ImageLoader.Builder(getApplication()).build()

        val request = ImageRequest.Builder(getApplication())
            .data(url)
            .allowHardware(false) // Disable hardware bitmaps.
            .build()

        val result = (imageLoader.execute(request) as SuccessResult).drawable
        return (result as BitmapDrawable).bitmap!!
    }

    fun exportCollection(collection: StickerCollection) {
        viewModelScope.launch(Dispatchers.IO) {
            saveAll(collection)
        }
    }

    /**
     * The tray image and every sticker file are saved before the pack is registered, because the
     * pack refers to them by file name.
     */
    suspend fun publishStickerPack(stickerCollection: StickerCollection) {

        val bitmap = loadBitmap(stickerCollection.trayWhatsapp)
        val fileUri = TrayImageSaver.save(
            bitmap,
            "tray_image",
            stickerCollection.identifier,
            getApplication()
        )
        val stickers = arrayListOf<Sticker>()
        // coroutineScope suspends until every parallel sticker load has finished, so stickers is
        // complete when the pack is built, and one failed load fails the whole publish.
        coroutineScope {
            stickerListCoroutine(stickerCollection, this@PackDetailViewModel, stickers)
        }

        // The tray file name is the name passed to the saver plus .webp, the same pattern the
        // sticker entries use, so rename both together.
        val stickerPack = StickerPack(
            stickerCollection.identifier,
            stickerCollection.name,
            stickerCollection.publisher,
            "tray_image.webp",
            "info@publisher.example",
            "https://www.publisher.example/",
            "https://www.iubenda.com/privacy-policy/YOUR_POLICY_ID",
            "license",
            stickerCollection.version,
            false,
            stickers,
            "https://play.google.com/store/apps/details?id=YOUR_APP_ID",
            "https://itunes.apple.com/app/apple-store/idYOUR_APP_ID",
            false
        )

        val stickerContentProvider = StickerContentProvider()
        stickerContentProvider.addStickerPack(stickerPack, getApplication())
    }

    /**
     * The file write and the share run on IO; a failure is rethrown to the caller.
     */
    suspend fun shareToSnap(bitmap: Bitmap, stickerName: String) {
        withContext(Dispatchers.IO) {
            snapShareCoroutine(this@PackDetailViewModel, bitmap, stickerName)
        }
    }
}
