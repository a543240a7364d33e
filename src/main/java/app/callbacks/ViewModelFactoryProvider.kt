/*
 * Supplies the ViewModel factory for the multiple-offers paywall as a no-argument function,
 * preferring the default factory of a lazily created owner and falling back to the fragment's own.
 */
package app.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallMultipleOffersFragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelFactoryProvider(
    private val fragment: PaywallMultipleOffersFragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
    private val index: Int
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        when (index) {
            0 -> {
                // Reading value creates the owner on first use; an owner without a default factory
                // falls back to the fragment's, and both index branches behave the same.
                return (viewModelLazy.value as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            }
            else -> {
                return (viewModelLazy.value as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            }
        }
    }
}
