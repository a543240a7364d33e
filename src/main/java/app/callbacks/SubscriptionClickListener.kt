/*
 * One listener class serves several buttons, each instance fixed to an action code at
 * construction; onClick dispatches on that code inside the fragment's scope, so viewModel,
 * requireActivity and startActivity resolve to the fragment.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.view.View
import navigation.NavHelper
import app.paywall.PurchaseViewModel
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.paywalls.SubscriptionFragment

/**
 * Handles the subscription screen's actions: start the purchase, navigate away,
 * or open the privacy policy or terms in a browser.
 */
internal class SubscriptionClickListener(
    private val fragment: SubscriptionFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.run {
            when (action) {
                // requireActivity throws IllegalStateException if the fragment is not attached
                // when clicked.
                0 -> viewModel.purchase(
                    requireActivity(),
                )
                1 -> NavHelper.findNavController(this)
                    .navigate(R.id.actionSubscriptionToSettings, null, null)
                // Any action other than 0, 1 or 2 falls to the terms branch below.
                2 -> startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://www.iubenda.com/privacy-policy/YOUR_POLICY_ID")),
                )
                else -> startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://www.iubenda.com/terms-and-conditions/YOUR_POLICY_ID")),
                )
            }
        }
    }
}
