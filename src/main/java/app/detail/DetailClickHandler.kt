package app.detail

import android.view.View
import app.sticker.StickerCollection
import app.util.callback.UnaryCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.braritor.emojiup.emoji.avatar.view.details.DetailFragment

class DetailClickHandler(
  val dialog: BottomSheetDialog,
  val fragment: DetailFragment,
  val openerView: View,
  val pack: StickerCollection?,
  val action: Int
): UnaryCallback {

  /**
   * Each branch cancels the dialog before calling its handler, which receives openerView (the view
   * that opened the sheet) rather than the tapped action; a null pack throws after the cancel.
   */
  override fun invoke(p1: Any?): Any {
    val view = p1 as View
    when(action) {
      0 -> {
        dialog.cancel()
        fragment.whatsAppClickHandler.invoke(openerView, pack!!)
      }
      1 -> {
        dialog.cancel()
        fragment.galleryClickHandler.invoke(openerView, pack!!)
      }
      else -> {
        dialog.cancel()
        fragment.tikTokClickHandler.invoke(openerView, pack!!)
      }
    }
    return Unit
  }
}
