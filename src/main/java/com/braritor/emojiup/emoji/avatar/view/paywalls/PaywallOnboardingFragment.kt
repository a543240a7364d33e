/*
 * Variant of the multiple-offers paywall for onboarding. Before purchasing, it records a
 * subscription-flow name in shared preferences and hands the purchase onboarding-specific result
 * handlers. After the flow it navigates to the home destination instead of popping the back stack.
 */
package com.braritor.emojiup.emoji.avatar.view.paywalls

import android.os.Bundle
import androidx.core.content.edit
import androidx.navigation.fragment.findNavController
import app.callbacks.OnboardingPurchaseHandler
import com.braritor.emojiup.R
import app.sticker.SubscriptionFlow
import prefs.AppPrefs

class PaywallOnboardingFragment : PaywallMultipleOffersFragment() {
    override fun startPurchase() {
        enumValues<SubscriptionFlow>().let {
            // Passing true commits synchronously, so the key is written before purchase starts.
            // With initialIndex 0 the stored value is "onboarding_paywall_3".
            AppPrefs.sharedPreferences.edit(true) {
                putString(
                    "SUBSCRIPTION_FLOW",
                    "onboarding_paywall_${initialIndex + 3}"
                )
            }
        }
        subscriptionViewModel.purchase(
            requireActivity(),
            OnboardingPurchaseHandler(this, 0),
            OnboardingPurchaseHandler(this, 1)
        )
    }

    companion object {
        const val initialIndex = 0
    }

    override fun goToNextScreen() {
        // Passes an empty Bundle, so the home destination receives no arguments from here.
        findNavController().navigate(R.id.action_paywallOnboarding_to_home, Bundle())
    }
}
