package app.paywall

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.collection.InvitedCollectionHolder
import com.braritor.emojiup.emoji.avatar.EmojiMakerApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RepositoryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The cast fails if the application is not an `EmojiMakerApp`.
     */
    val database = (application as EmojiMakerApp).lazyInvitedCollections.value as InvitedCollectionHolder

    /**
     * Records the pack [identifier] as invited (a row of invited_collection_table), off the main
     * thread, so the pack then reads as free.
     */
    fun collectionInsert(identifier: String) {
        viewModelScope.launch(Dispatchers.IO) {
            collectionInsertCoroutine(this@RepositoryViewModel, identifier)
        }
    }
}
