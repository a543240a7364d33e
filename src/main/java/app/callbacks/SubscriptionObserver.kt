/*
 * Each instance is bound to one action code that decides how the untyped value is cast and applied
 * to the subscription fragment: 0 sets the price from HTML, 1 checks entitlements, and any other
 * code shows a toast.
 */
package app.callbacks

import android.text.Html
import android.widget.Toast
import androidx.lifecycle.Observer
import com.braritor.emojiup.emoji.avatar.view.paywalls.SubscriptionFragment
import com.revenuecat.purchases.CustomerInfo

internal class SubscriptionObserver(
    private val fragment: SubscriptionFragment,
    private val action: Int,
) : Observer<Any?> {

    /**
     * A value of the wrong type for the action throws ClassCastException.
     */
    override fun onChanged(value: Any?) {
        fragment.run {
            when (action) {
                0 -> {
                    // Update price
                    binding.price.text = Html.fromHtml(value as String)
                }
                1 -> {
                    // Check if subscription exists
                    val isSubscribed =
                        (value as CustomerInfo).entitlements[billingStore.entitlementId]?.isActive == true
                    // proStatus is only ever set to true here, never cleared to false.
                    if (isSubscribed) {
                        billingStore.proStatus.value = true
                    }
                }
                else -> {
                    // Show error
                    Toast.makeText(context, value as String, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
