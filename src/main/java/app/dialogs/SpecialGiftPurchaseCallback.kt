/*
 * Handles the result of a special gift purchase for SpecialGiftPaywallDialog. invoke(Any?, Any?)
 * casts its two arguments according to action and forwards them to one of two typed overloads.
 * Success shows "DONE", hides progressBar and closes the dialog by popping the back stack. Failure
 * shows "ERROR" and hides progressBar but leaves the dialog open.
 */
package app.dialogs

import android.widget.Toast
import com.braritor.emojiup.emoji.avatar.view.dialogs.SpecialGiftPaywallDialog
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction
import navigation.NavHelper

// action 0 handles a successful purchase, any other value a failed one
internal class SpecialGiftPurchaseCallback(private val dialog: SpecialGiftPaywallDialog, private val action: Int) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?): Unit {
        when (action) {
            0 -> {
                this.invoke(p1 as StoreTransaction?, p2 as CustomerInfo)
                return Unit
            }
            else -> {
                this.invoke(p1 as PurchasesError, p2 as Boolean)
                return Unit
            }
        }
    }

    fun invoke(storeTransaction: StoreTransaction?, customerInfo: CustomerInfo) {
        Toast.makeText(dialog.requireContext(), "DONE", 0).show()
        dialog.binding
            .progressBar.visibility = 8
        NavHelper.findNavController(dialog).popBackStack()
    }

    /**
     * cancelled is not read, so a user cancellation shows the same toast as any other error.
     */
    fun invoke(purchasesError: PurchasesError, cancelled: Boolean) {
        Toast.makeText(dialog.requireContext(), "ERROR", 0)
            .show()
        dialog.binding
            .progressBar.visibility = 8
    }
}
