package appsetup

import app.collection.InvitedCollectionHolder
import com.braritor.datastorage.AppDatabase
import com.braritor.emojiup.emoji.avatar.EmojiMakerApp

/**
 * Lazy factories of EmojiMakerApp: kind 1 gives the holder of the invited-collection DAO, any other
 * kind the database itself.
 */
class AppLazyProvider(val app: EmojiMakerApp, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            1 -> InvitedCollectionHolder(AppDatabase.getInstance(app).invitedDao())
            else -> AppDatabase.getInstance(app)
        }
    }
}
