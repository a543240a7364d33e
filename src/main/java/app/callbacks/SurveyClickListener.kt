/*
 * Handles two buttons on the survey paywall: index 0 starts a purchase, and any other index leaves
 * the screen by a route that depends on whether a purchase was started.
 */
package app.callbacks

import android.view.View
import navigation.NavHelper
import prefs.AppPrefs
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallSurveyFragment

// Paywall Survey Fragment
class SurveyClickListener(
    private val fragment: PaywallSurveyFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                // The flag is set on the tap, before the purchase result is known, so the exit
                // route changes even if the purchase fails.
                fragment.isFirstOpen = true
                val editor = AppPrefs.sharedPreferences.edit()
                editor.putString("SUBSCRIPTION_FLOW", "onboarding_paywall_1")
                // commit writes the flow name synchronously, so it is stored before the purchase
                // begins.
                editor.commit()
                fragment.offersViewModel.purchase(fragment.requireActivity())
            }
            else -> {
                if (fragment.isFirstOpen) {
                    NavHelper.findNavController(fragment).navigate(R.id.surveyExitAfterPurchase, null, null)
                } else {
                    NavHelper.findNavController(fragment).navigate(R.id.surveyExit, null, null)
                }
            }
        }
    }
}
