/*
 * Handles clicks on the special gift paywall. Action 1 starts a purchase of the selected package.
 * Action 0 and every other value pop the back stack, which closes the dialog.
 */
package app.dialogs

import android.view.View
import navigation.NavHelper
import com.braritor.emojiup.emoji.avatar.view.dialogs.SpecialGiftPaywallDialog

// action 1 starts the purchase, any other value closes the dialog
internal class SpecialGiftPaywallClickListener(
    private val dialog: SpecialGiftPaywallDialog,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                NavHelper.findNavController(dialog).popBackStack()
                return
            }
            1 -> {
                dialog.binding
                    .progressBar.visibility = 0
                // With no selected package, nothing is purchased: the progress bar is hidden
                // again (8 is View.GONE) and the click ends here.
                val selectedPackage = dialog.paywallViewModel
                    .selectedPackage ?: run {
                        dialog.binding.progressBar.visibility = 8
                        return
                    }
                val requireActivity = dialog.requireActivity()
                // The purchase goes through dialog.viewModel, while the package comes from
                // dialog.paywallViewModel. The callback built with action 0 runs the success
                // handler and the one built with action 1 runs the failure handler. From here on,
                // only those handlers hide the progress bar again.
                dialog.viewModel.purchasePackage(
                    requireActivity,
                    selectedPackage,
                    SpecialGiftPurchaseCallback(
                        dialog,
                        0
                    ),
                    SpecialGiftPurchaseCallback(
                        dialog,
                        1
                    )
                )
                return
            }
            else -> {
                NavHelper.findNavController(dialog).popBackStack()
            }
        }
    }
}
