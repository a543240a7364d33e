package app.editor

import app.collection.CollectionRepository
import app.collection.ItemRepository

/**
 * Lazy factories of EmojiMakerApp: kind 3 gives the collection repository, any other kind the item
 * repository.
 */
class EditorLazyProvider(val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            3 -> CollectionRepository()
            else -> ItemRepository()
        }
    }
}
