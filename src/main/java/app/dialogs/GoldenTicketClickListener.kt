package app.dialogs

import android.view.View
import navigation.NavHelper
import com.braritor.emojiup.emoji.avatar.view.dialogs.GoldenTicketPaywallDialog

// action 1 starts the purchase, any other value closes the dialog
internal class GoldenTicketClickListener(
    private val dialog: GoldenTicketPaywallDialog,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Action 0 and every value other than 1 both pop the back stack. Only 1 starts a purchase.
        when (action) {
            0 -> {
                NavHelper.findNavController(dialog).popBackStack()
                return
            }
            1 -> {
                // 0 is View.VISIBLE. The bar is shown before the selected package is checked.
                dialog.binding
                    .bar.visibility = 0
                // With no selected package, nothing is purchased: the progress bar is hidden
                // again (8 is View.GONE) and the click ends here.
                val aPackage = dialog.viewModel
                    .selectedPackage ?: run {
                        dialog.binding.bar.visibility = 8
                        return
                    }
                val requireActivity = dialog.requireActivity()
                // The first callback (0) receives success and the second (1) failure. Swapping
                // them would cast the wrong result types.
                dialog.goldenTicketViewModel!!.purchasePackage(
                    requireActivity,
                    aPackage,
                    GoldenTicketPurchaseCallback(
                        dialog,
                        0
                    ),
                    GoldenTicketPurchaseCallback(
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
