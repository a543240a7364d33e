/*
 * Routes a LiveData value by the kind fixed at construction and casts it to the type that kind
 * expects. The expected types are a string, a list, a UI state, a sticker collection or a pack
 * sticker, and any unlisted kind is read as a Boolean.
 */
package app.editor.cells

import androidx.lifecycle.Observer
import app.sticker.PackSticker
import app.sticker.StickerCollection
import ui.MainUiState

class EventObserver(val kind: Int) : Observer<Any?> {

    companion object {
        const val CONTAINER_CELL = 0
        const val EDITOR = 1
        const val MAIN_ACTIVITY = 2
        const val SAVE_PACK = 3
        const val STICKER_COLLECTION = 4
        const val STICKER = 5
    }

    override fun onChanged(value: Any?) {
        // Nullable casts let null through, while a non-null value of another type throws
        // ClassCastException.
        when (kind) {
            CONTAINER_CELL -> {
                val event = value as String?
            }
            EDITOR -> {
                val event = value as ArrayList<*>?
            }
            MAIN_ACTIVITY -> {
                val state = value as MainUiState?
            }
            SAVE_PACK -> {
                val data = value as ArrayList<*>?
            }
            STICKER_COLLECTION -> {
                val coll = value as StickerCollection?
            }
            STICKER -> {
                val event = value as PackSticker?
            }
            else -> {
                val enabled = value as Boolean?
                if (enabled == true) {
                }
            }
        }
    }
}
