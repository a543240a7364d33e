/*
 * Reads and writes sticker collections through Room and turns the stored rows into
 * StickerCollection objects. observeCollections connects a table-tracking query to
 * collectionsLiveData, and UiUpdateCallback kind 0 converts each result and publishes it.
 * loadCollection runs a single-row query for one identifier. insertCollection writes the
 * collection row first and its stickers second, in two separate transactions.
 */
package app.collection

import app.sticker.StickerCollection
import app.sticker.model.CollectionDB
import app.sticker.model.CollectionWithSticker
import app.sticker.model.StickerDB
import app.sticker.PackSticker
import app.sticker.firestore.StickerFirestoreRepository
import app.dispatch.PackCursorCallable
import app.dispatch.DaoTask

import android.app.Application
import android.content.Context
import android.os.CancellationSignal

import androidx.lifecycle.MediatorLiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

import com.braritor.datastorage.AppDatabase

import java.util.ArrayList
import java.util.Locale


class CollectionRepository {

    val firestoreRepository = StickerFirestoreRepository(1)

    val collectionsLiveData = MediatorLiveData<ArrayList<StickerCollection>>()


    // Adds a LiveData tracking the collection and sticker tables as source of collectionsLiveData
    fun observeCollections(database: AppDatabase) {
        val collectionDao = database.collectionDao()
        val query = RoomSQLiteQuery.acquire("SELECT * FROM collection_table", 0)
        val roomDatabase: RoomDatabase = collectionDao.database
        // A write to either table invalidates the LiveData, so a sticker change reloads the
        // collection list too.
        val tableNames = arrayOf("sticker_table", "collection_table")
        val callable = PackCursorCallable(collectionDao, query, 0)
        val invalidationTracker = roomDatabase.invalidationTracker
        // Room reruns the callable only while this LiveData has active observers. MediatorLiveData
        // observes its sources only while it is active itself, so the query runs only while
        // collectionsLiveData is observed. The true flag runs each query in a transaction.
        val trackingLiveData = invalidationTracker.createLiveData(tableNames, true, callable)
        collectionsLiveData.addSource(trackingLiveData, UiUpdateCallback(this, 0))

    }

    suspend fun loadCollection(identifier: String, application: Application): StickerCollection {
        val collectionDao = AppDatabase.getInstance(application).collectionDao()

        // The second argument is the bind-argument count, matching the single '?' that is bound at
        // index 1 (1-based) below.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM collection_table WHERE identifier=?", 1)
        query.bindString(1, identifier)
        val cancellationSignal = CancellationSignal()
        val callable = PackCursorCallable(collectionDao, query, 1)
        // A null or differently typed result makes this cast throw.
        val collectionDBWithStickers = CoroutinesRoom.execute(collectionDao.database, true, cancellationSignal, callable) as CollectionWithSticker


        return StickerCollection(
            identifier = collectionDBWithStickers.collectionDB.identifier.toString(),
            name =collectionDBWithStickers.collectionDB.name,
            publisher = collectionDBWithStickers.collectionDB.publisher,
            stickers = ArrayList(collectionDBWithStickers.stickers.map { sticker-> PackSticker(ArrayList(), sticker.imageName,sticker.imageUrl) }),
            trayWhatsapp =  collectionDBWithStickers.collectionDB.trayImageUrl,
            trayPack = collectionDBWithStickers.collectionDB.trayPack,
            version = collectionDBWithStickers.collectionDB.version)

    }

    companion object {

        @JvmStatic
        suspend fun insertCollection(collection: StickerCollection, context: Context) {
            val appDatabase = AppDatabase.getInstance(context)
            val collectionDao = appDatabase.collectionDao()
            val stickerDao = appDatabase.stickerDao()


            val collectionDB = CollectionDB(
                identifier = collection.identifier,
                name = collection.name,
                publisher =collection.publisher,
                trayImageUrl =  collection.trayWhatsapp,
                trayPack =  collection.trayPack,
                version =  collection.version
            )

            // The collection row is inserted synchronously inside a transaction
            val roomDatabase: RoomDatabase = collectionDao.database
            // Throws if this runs inside a suspending Room transaction, where the blocking
            // beginTransaction below is not allowed.
            roomDatabase.assertNotSuspendingTransaction()
            roomDatabase.beginTransaction()
            try {
                collectionDao.insertionAdapter.insert(collectionDB)
                roomDatabase.setTransactionSuccessful()
            } finally {
                // Running in finally, this always closes the transaction. If insert throws,
                // setTransactionSuccessful is skipped and the row is rolled back.
                roomDatabase.endTransaction()
            }


            val stickers = collection.stickers.map { sticker->
                StickerDB(
                    imageName = sticker.imageName,
                    imageUrl = sticker.imageUrl,
                    collectionId = collection.identifier,
                    0
                )
            }
            // The stickers run in their own transaction after the collection row has committed, so
            // a failure here leaves that row without its stickers.
            CoroutinesRoom.execute(stickerDao.database, true, DaoTask(3, stickerDao, stickers))


        }
    }
}
