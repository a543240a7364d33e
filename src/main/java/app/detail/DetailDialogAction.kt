/*
 * Builds and shows a bottom sheet for one sticker pack when invoked with kind 0 and the tapped
 * view. It inflates the sheet, resolves each child view by ID, shows the dialog, and only then
 * loads the tray image and fills in the title. Which single prompt or tip becomes visible depends
 * on the pack type's ordinal, the pro status and two stored preference flags. Three actions are
 * then wired to DetailClickHandler instances with actions 0, 1 and 2, which share this dialog and
 * the opener view.
 */
package app.detail

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.binding.CardItemBinding
import app.binding.ItemBinding
import prefs.AppPrefs
import app.sticker.StickerCollection
import app.util.callback.UnaryCallback
import androidx.viewbinding.ViewBindings
import coil.imageLoader
import coil.request.ImageRequest
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.braritor.emojiup.emoji.avatar.view.details.DetailFragment

/**
 * kind 0 builds the pack detail's export sheet; fragment must be the DetailFragment and item its
 * StickerCollection, or a cast throws ClassCastException.
 */
class DetailDialogAction(
  val kind: Int,
  val fragment: Any,
  val item: Any,
) : UnaryCallback {

  override fun invoke(pkg: Any?): Any = when(kind) {
    0 -> {
      val view = pkg as View
      val detailFragment = fragment as DetailFragment

      // The sheet is inflated with no parent because the BottomSheetDialog becomes its container
      // at setContentView below.
      val root = detailFragment.layoutInflater.inflate(2131558445, null, false)

      // Every view of the sheet must be present, as a generated view binding would demand
      fun requireView(id: Int): View =
        ViewBindings.findChildViewById<View>(root, id)
          ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

      // Lookups whose results are discarded still run for their checks, so a missing view or a
      // wrong type aborts before any dialog exists.
      requireView(2131362060) as AppCompatImageView
      val shareAction = requireView(2131362082) as ConstraintLayout
      val cancelAction = requireView(2131362083) as ConstraintLayout
      val downloadAction = requireView(2131362084) as ConstraintLayout
      requireView(2131362194) as ConstraintLayout
      requireView(2131362197) as ConstraintLayout
      val discordPrompt = ItemBinding.bindDiscordPrompt(requireView(2131362252))
      val actionTip: View = requireView(2131362377) as ConstraintLayout
      requireView(2131362452) as ConstraintLayout
      val lockedPrompt = ItemBinding.bindLockedPrompt(requireView(2131362460))
      requireView(2131362512) as AppCompatImageView
      requireView(2131362513) as AppCompatImageView
      requireView(2131362514) as AppCompatImageView
      val selectedPackPreview = requireView(2131362569) as AppCompatImageView
      val purchasePrompt = CardItemBinding.bindConstraint(requireView(2131362768))
      val socialPrompt = ItemBinding.bindSocialPrompt(requireView(2131362875))
      val downloadLabel = requireView(2131363018) as TextView
      requireView(2131363019) as TextView
      val selectedPackSummary = requireView(2131363020) as TextView
      val selectedPackTitle: TextView = requireView(2131363099) as AppCompatTextView

      val dialog = BottomSheetDialog(
        view.context
      )

      // The cast requires the layout's top element to be a ConstraintLayout, or a
      // ClassCastException is thrown.
      dialog.setContentView(
        root as ConstraintLayout
      )

      // The dialog is already visible when the image request and text assignments below fill it
      // in.
      dialog.show()

      val detail = item as StickerCollection

      val imageLoader = selectedPackPreview.context.imageLoader

      // enqueue returns at once, so the preview appears whenever Coil finishes loading trayPack.
      imageLoader.enqueue(
        ImageRequest.Builder(selectedPackPreview.context)
          .data(detail.trayPack)
          .target(selectedPackPreview)
          .allowHardware(false)
          .build()
      )

      selectedPackTitle.text = detail.name

      // Branches on the position of the pack type
      when (detail.type.ordinal) {
        1 -> {
          // If proStatus holds no value, let is skipped and neither the pro strings nor the
          // purchase prompt appear.
          detailFragment.billingStore.proStatus.value?.let {
            if (it) {
              selectedPackSummary.text = detailFragment.getString(2132017416)
              downloadLabel.text = detailFragment.getString(2132017414)
            } else {
              (purchasePrompt.containerView as ConstraintLayout).isVisible = true
            }
          }
        }
        2 -> {
          // A missing VISIT_SOCIAL key reads as false, so the prompt shows until the flag is
          // stored as true.
          if (!AppPrefs.sharedPreferences.getBoolean("VISIT_SOCIAL", false)) {
            socialPrompt.containerView.isVisible = true
          }
        }
        4 -> {
          if (!AppPrefs.sharedPreferences.getBoolean("FOLLOW_DISCORD", false)) {
            discordPrompt.containerView.isVisible = true
          }
        }
        5, 6 -> {
          // Ordinals 5 and 6 show the locked prompt with no preference check. Ordinals 0 and 3,
          // and any ordinal above 6, reach the else branch and show the action tip.
          lockedPrompt.containerView.isVisible = true
        }
        else -> actionTip.isVisible = true
      }

      // Action 0 reaches the fragment's whatsAppClickHandler, and action 1 on the download action
      // reaches its galleryClickHandler.
      detailFragment.setClickAction(shareAction, DetailClickHandler(
        dialog,
        detailFragment,
        view,
        detail,
        0
      ))

      detailFragment.setClickAction(downloadAction, DetailClickHandler(
        dialog,
        detailFragment,
        view,
        detail,
        1
      ))

      // Action 2 falls into DetailClickHandler's else branch, so this action calls
      // tikTokClickHandler.
      detailFragment.setClickAction(cancelAction, DetailClickHandler(
        dialog,
        detailFragment,
        view,
        detail,
        2
      ))

      // Unit is the branch's value, which satisfies invoke's Any return type.
      Unit
    }
    else -> throw IllegalArgumentException("Unknown kind $kind")
  }
}
