/*
 * Property delegate that builds one PreferenceStore per delegate instance on first read and
 * returns the same store on every later read. Building combines the application context, the
 * supplied migrations, the serializer and the coroutine scope into a BackingStore.
 */
package storage

import android.content.Context
import app.reflect.FragmentProducer
import kotlinx.coroutines.CoroutineScope
import lists.AdController
import prefstore.PreferenceStore
import producers.ViewModelStoreProducer
import storecore.BackingStore
import storecore.MigrationStep
import app.tagged.TaggedWrapper
import kotlin.reflect.KProperty

class DataStoreDelegate(
    val name: String,
    private val serializer: TaggedWrapper,
    private val migrationsProvider: (Context) -> List<Any?>,
    private val scope: CoroutineScope,
) {
    @Volatile private var cachedStore: PreferenceStore? = null
    private val lock = Any()

    /**
     * The unlocked read of the volatile field serves every read after the first. The second check
     * under the lock stops two threads from both building a store.
     */
    operator fun getValue(thisRef: Context, property: KProperty<*>): PreferenceStore {
        val store = cachedStore
        if (store != null) return store
        return synchronized(lock) {
            if (cachedStore == null) {
                val appContext = thisRef.applicationContext
                val migrations = migrationsProvider.invoke(appContext)
                val producer = ViewModelStoreProducer(11, appContext, this)
                val factory = FragmentProducer(producer, 6)
                val adaptedMigrations = AdController.singleList(MigrationStep(migrations, null))
                val delegateStore = BackingStore(factory, adaptedMigrations, serializer, scope)
                cachedStore = PreferenceStore(delegateStore)
            }
            cachedStore!!
        }
    }
}
