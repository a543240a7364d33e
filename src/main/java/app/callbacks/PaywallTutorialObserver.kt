/*
 * Each instance is bound to one action code that decides how the untyped value is cast and applied
 * to the tutorial fragment: 0 loads a Bitmap preview, 1 sets HTML price text, 2 checks
 * entitlements, and anything else shows an error toast.
 */
package app.callbacks

import android.graphics.Bitmap
import android.text.Html
import android.widget.Toast
import androidx.lifecycle.Observer
import coil.load
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallTutorialFragment
import com.revenuecat.purchases.CustomerInfo

internal class PaywallTutorialObserver(
    private val fragment: PaywallTutorialFragment,
    private val action: Int,
) : Observer<Any?> {

    /**
     * The value's type must match the action; for example, a String delivered under action 0
     * throws ClassCastException.
     */
    override fun onChanged(value: Any?) {
        fragment.run {
            when (action) {
                0 -> {
                    // Load Preview
                    binding.content.load(
                        value as Bitmap
                    ) {
                        // allowHardware(false) makes Coil produce software bitmaps instead of
                        // hardware-backed ones.
                        allowHardware(false)
                    }
                }
                1 -> {
                    // Update price
                    binding.price.text = Html.fromHtml(value as String)
                }
                2 -> {
                    // Check if subscription exists
                    val isSubscribed =
                        (value as CustomerInfo).entitlements[billingStore.entitlementId]?.isActive == true
                    // Only ever sets proStatus to true; an inactive or missing entitlement leaves
                    // it unchanged rather than false.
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
