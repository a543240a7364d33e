/*
 * A click callback for the detail screen whose kind picks the behaviour: kind 0 makes the
 * on-screen pack free after a true result, and every other kind navigates back.
 */
package app.detail

import app.sticker.CollectionType
import app.sticker.StickerCollection
import com.braritor.emojiup.emoji.avatar.view.details.DetailFragment

class StickerClickAction(
    private val fragment: DetailFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?): Unit {
        when (kind) {
            0 -> {
                if (value as Boolean) {
                    val pack = fragment.stickerViewModel.sharedLiveData.value!! as StickerCollection
                    // Changes the held pack and reposts the same object, so observers of
                    // sharedLiveData run again.
                    pack.type = CollectionType.FREE
                    fragment.stickerViewModel.sharedLiveData.postValue(pack)
                }
                return Unit
            }
            else -> {
                fragment.requireActivity().onBackPressed()
                return Unit
            }
        }
    }
}
