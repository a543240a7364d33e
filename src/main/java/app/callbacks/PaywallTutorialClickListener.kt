/*
 * Click handler for the tutorial paywall whose action code picks the behaviour: 0 records the
 * subscription flow and starts a purchase, while any other value navigates past the onboarding
 * paywall.
 */
package app.callbacks

import android.view.View
import navigation.NavHelper
import app.paywall.PurchaseViewModel
import prefs.AppPrefs
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallTutorialFragment

internal class PaywallTutorialClickListener(
    private val fragment: PaywallTutorialFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(it: View?) {
        fragment.run {
            when (action) {
                0 -> {
                    // commit() writes synchronously, so the flow tag is stored before the purchase
                    // starts.
                    AppPrefs.sharedPreferences.edit().putString(
                        "SUBSCRIPTION_FLOW",
                        "onboarding_paywall_2"
                    ).commit()
                    offersViewModel.purchase(requireActivity())
                }
                else -> {
                    // Any non-zero action, not just 1, lands here.
                    NavHelper.findNavController(this).navigate(
                        R.id.actionSkipOnboardingPaywall, null, null
                    )
                }
            }
        }
    }
}
