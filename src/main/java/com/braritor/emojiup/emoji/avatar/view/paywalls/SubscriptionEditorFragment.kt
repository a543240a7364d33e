/*
 * Subscription screen variant that gives its SubscriptionFragment base one click listener, created
 * once with this fragment, through getClickListener.
 */
package com.braritor.emojiup.emoji.avatar.view.paywalls

import android.view.View
import com.google.android.material.textfield.j_2

class SubscriptionEditorFragment : SubscriptionFragment() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    private val clickListener = j_2(this, 14)
    override fun getClickListener(): View.OnClickListener = clickListener
}
