package listeners

import android.view.View
import com.braritor.emojiup.emoji.avatar.view.dialogs.ExportedStickerDialog

/**
 * Clicks of the exported-sticker dialog; kind 0, its confirm button, closes it.
 */
class ExportedStickerClickListener(private val dialog: ExportedStickerDialog, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Every kind closes the dialog; 0 is the only one the dialog sets.
        dialog.dismiss()
    }
}
