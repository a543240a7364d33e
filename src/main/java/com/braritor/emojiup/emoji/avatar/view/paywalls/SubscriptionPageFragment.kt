/*
 * Subscription screen variant that gives its SubscriptionFragment base one
 * SubscriptionPageClickListener, created once with this fragment, through getClickListener.
 */
package com.braritor.emojiup.emoji.avatar.view.paywalls

import android.view.View
import listeners.SubscriptionPageClickListener

class SubscriptionPageFragment : SubscriptionFragment() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    private val clickListener = SubscriptionPageClickListener(this, 20)
    override fun getClickListener(): View.OnClickListener = clickListener
}
