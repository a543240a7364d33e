package app.sticker.firestore

import app.sticker.CollectionSmall
import app.sticker.EditorCategory
import app.sticker.StickerCollection
import app.sticker.TutorialPage
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Reads the sticker catalog from Firestore: the packs (`collections`), their small home-feed cards
 * (`items`), the editor's layer categories (`editor_categories`) and the tutorial pages
 * (`tutorial_pages`). Every read suspends until Firestore answers and throws if the read fails.
 *
 * `kind` is the value every call site passes (1); it does not change what is read.
 */
class StickerFirestoreRepository(val kind: Int) {

    private val firestore: FirebaseFirestore
        get() = FirebaseFirestore.getInstance()

    /** Every pack of the catalog, in the order Firestore returns them. */
    suspend fun getCollections(): ArrayList<StickerCollection> {
        val snapshot = firestore.collection(COLLECTIONS).get().await()
        return ArrayList(snapshot.toObjects(StickerCollection::class.java))
    }

    /** The pack with this identifier; throws NoSuchElementException when there is none. */
    suspend fun getCollection(identifier: String): StickerCollection {
        val snapshot = firestore.collection(COLLECTIONS).document(identifier).get().await()
        return snapshot.toObject(StickerCollection::class.java)
            ?: throw NoSuchElementException("No sticker collection $identifier")
    }

    /** The small cards of the packs, ordered by their index. */
    suspend fun getItems(): ArrayList<CollectionSmall> {
        val snapshot = firestore.collection(ITEMS).orderBy("index").get().await()
        return ArrayList(snapshot.toObjects(CollectionSmall::class.java))
    }

    /** The editor's layer categories, in the order the app lists them. */
    suspend fun fetchEditorCategories(): ArrayList<EditorCategory> {
        val snapshot = firestore.collection(EDITOR_CATEGORIES).orderBy("orderApp").get().await()
        return ArrayList(snapshot.toObjects(EditorCategory::class.java))
    }

    /** The onboarding tutorial pages, in page order. */
    suspend fun fetchTutorialPages(): ArrayList<TutorialPage> {
        val snapshot = firestore.collection(TUTORIAL_PAGES).orderBy("order").get().await()
        return ArrayList(snapshot.toObjects(TutorialPage::class.java))
    }

    /** Suspends until the task completes; the result is delivered on the thread that completes it. */
    private suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { continuation ->
        addOnCompleteListener({ it.run() }) { task ->
            val error = task.exception
            when {
                error != null -> continuation.resumeWithException(error)
                task.isCanceled -> continuation.cancel()
                else -> continuation.resume(task.result)
            }
        }
    }

    companion object {
        const val COLLECTIONS = "collections"
        const val ITEMS = "items"
        const val EDITOR_CATEGORIES = "editor_categories"
        const val TUTORIAL_PAGES = "tutorial_pages"
    }
}
