/*
 * Handles clicks on the multiple-offers paywall, and kind picks the action. Kind 0 moves to the
 * next screen, 1 and 2 select the weekly or the annual package, 3 starts the purchase, 4 opens the
 * privacy policy page, and any other value opens the terms page through a VIEW intent.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.view.View
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallMultipleOffersFragment
import com.revenuecat.purchases.Package

class MultipleOffersClickListener(
    val fragment: PaywallMultipleOffersFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                fragment.goToNextScreen()
            }
            1 -> {
                // If the package has not loaded yet it is null and the click does nothing.
                // postValue delivers the selection to observers later on the main thread, not
                // during this call.
                val value = fragment.subscriptionViewModel.weeklyPackage.value as Package?
                if (value != null) {
                    fragment.subscriptionViewModel.selectedPackage.postValue(value)
                }
            }
            2 -> {
                val value = fragment.subscriptionViewModel.annualPackage.value as Package?
                if (value != null) {
                    fragment.subscriptionViewModel.selectedPackage.postValue(value)
                }
            }
            3 -> {
                fragment.startPurchase()
            }
            4 -> {
                fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://www.iubenda.com/privacy-policy/00000000")))
            }
            else -> {
                fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://www.iubenda.com/terms-and-conditions/00000000")))
            }
        }
    }
}
