package app.paywall

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.collection.InvitedCollectionHolder
import com.braritor.emojiup.emoji.avatar.EmojiMakerApp

class RepositoryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The cast fails if the application is not an `EmojiMakerApp`.
     */
    val database = (application as EmojiMakerApp).lazyServiceTwo.value as InvitedCollectionHolder
}
