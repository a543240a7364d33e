/*
 * Wraps a PaywallMultipleOffersFragment as a no-argument function that hands back that same
 * fragment whenever it is invoked.
 */
package app.callbacks

import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallMultipleOffersFragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FragmentProvider : Lambda<PaywallMultipleOffersFragment>, Function0<PaywallMultipleOffersFragment> {
    private val fragment: PaywallMultipleOffersFragment
    private val index: Int

    constructor(fragment: PaywallMultipleOffersFragment, index: Int) : super(0) {
        this.fragment = fragment
        this.index = index
    }

    /**
     * Both branches return the fragment given to the constructor, so the index never changes the
     * result.
     */
    override fun invoke(): PaywallMultipleOffersFragment {
        when (index) {
            0 -> return fragment
            else -> return fragment
        }
    }
}
