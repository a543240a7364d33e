/*
 * Sends one incoming value to one of seven reactions chosen by kind, and each reaction casts the
 * target and the value to the types it expects. Kind 0 moves the story pager one page back or
 * forward for a StoryDirection. Kinds 1 to 3 record a chosen RevenueCat Package on a paywall and
 * show its price. Kinds 4 and 5 navigate onward from the survey or tutorial paywall when given
 * true. Any other kind sends fetched Offerings either to referral pricing or straight to
 * updatePrices. A target or value of the wrong type for its kind fails the cast.
 */
package app.ui

import app.sticker.StoryDirection
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.EmojiStoryFragment
import com.braritor.emojiup.emoji.avatar.view.dialogs.GoldenTicketPaywallDialog
import com.braritor.emojiup.emoji.avatar.view.dialogs.SpecialGiftPaywallDialog
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallEmojiEditorFragment
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallSurveyFragment
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallTutorialFragment
import app.paywall.GoldenTicketViewModel
import app.paywall.PurchaseViewModel
import app.paywall.referralOfferingCoroutine
import app.paywall.SpecialGiftViewModel
import prefs.AppPrefs
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.models.Period
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The kind is fixed at construction, so one handler instance always runs the same branch. Every
 * branch that completes returns Unit.
 */
class FragmentResultHandler(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val result = Unit
        val owner = target
        when (kind) {
            0 -> {
                val direction = o as StoryDirection
                val ordinal = direction.ordinal
                val fragment = owner as EmojiStoryFragment
                // Ordinal 0 steps back one page, ordinal 1 steps forward, and any other ordinal
                // throws. For example, at item 3 ordinal 1 requests item 4 and ordinal 0 requests
                // item 2. No bounds are checked here before calling setCurrentItem.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw NoWhenBranchMatchedException()
                    }
                    val targetBinding = fragment.binding
                    val sourceBinding = fragment.binding
                    val position = sourceBinding.pager.currentItem + 1
                    targetBinding.pager.setCurrentItem(position)
                } else {
                    val targetBinding = fragment.binding
                    val sourceBinding = fragment.binding
                    val position = sourceBinding.pager.currentItem - 1
                    targetBinding.pager.setCurrentItem(position)
                }
                return result
            }
            1 -> {
                // Kind 1 stores the package on the golden ticket view model first, so the dialog's
                // later purchase uses it, and then shows its price.
                val p = o as Package
                val dialog = owner as GoldenTicketPaywallDialog
                dialog.viewModel.selectedPackage = p
                // A product with no subscription period gives a null unit and takes the
                // plain-price branch.
                val unit = p.product.period?.unit
                val price = p.product.price.formatted
                val priceText = dialog.binding.priceText
                when (unit) {
                    Period.Unit.DAY -> {
                        // A period unit adds a localized suffix to the price. For example, a
                        // formatted "$4.99" with a WEEK unit becomes "$4.99/" followed by the week
                        // string.
                        priceText.setText(
                            "${price}/${
                                dialog.getString(R.string.day)
                            }"
                        )
                    }
                    Period.Unit.WEEK -> {
                        priceText.setText(
                            "${price}/${
                                dialog.getString(R.string.week)
                            }"
                        )
                    }
                    Period.Unit.MONTH -> {
                        priceText.setText(
                            "${price}/${
                                dialog.getString(R.string.month)
                            }"
                        )
                    }
                    Period.Unit.YEAR -> {
                        priceText.setText(
                            "${price}/${
                                dialog.getString(R.string.year)
                            }"
                        )
                    }
                    // An UNKNOWN or absent period shows the formatted price alone, with no slash.
                    Period.Unit.UNKNOWN, null -> {
                        priceText.setText(price)
                    }
                }
                return result
            }
            2 -> {
                // Kind 2 mirrors kind 1, except that it writes to the SpecialGiftPaywallDialog's
                // paywallViewModel and its giftPriceText.
                val p = o as Package
                val dialog = owner as SpecialGiftPaywallDialog
                dialog.paywallViewModel.selectedPackage = p
                val unit = p.product.period?.unit
                val price = p.product.price.formatted
                val giftPriceText = dialog.binding.giftPriceText
                when (unit) {
                    Period.Unit.DAY -> {
                        giftPriceText.setText(
                            "${price}/${
                                dialog.getString(R.string.day)
                            }"
                        )
                    }
                    Period.Unit.WEEK -> {
                        giftPriceText.setText(
                            "${price}/${
                                dialog.getString(R.string.week)
                            }"
                        )
                    }
                    Period.Unit.MONTH -> {
                        giftPriceText.setText(
                            "${price}/${
                                dialog.getString(R.string.month)
                            }"
                        )
                    }
                    Period.Unit.YEAR -> {
                        giftPriceText.setText(
                            "${price}/${
                                dialog.getString(R.string.year)
                            }"
                        )
                    }
                    Period.Unit.UNKNOWN, null -> {
                        giftPriceText.setText(price)
                    }
                }
                return result
            }
            3 -> {
                val p = o as Package
                val fragment = owner as PaywallEmojiEditorFragment
                // Kind 3 stores the package on the fragment itself and always shows the bare
                // price, whatever the period.
                fragment.selectedPackage = p
                val binding = fragment.binding
                val formatted = p.product.price.formatted
                binding.priceText.setText(formatted)
                return result
            }
            4 -> {
                val shouldNavigate = o as Boolean
                // A false value leaves the survey paywall in place.
                if (shouldNavigate) {
                    (owner as PaywallSurveyFragment).findNavController().navigate(
                        R.id.action_paywall_to_paywall2,
                        null,
                        null as NavOptions?
                    )
                }
                return result
            }
            5 -> {
                val shouldNavigate = o as Boolean
                // A false value leaves the tutorial paywall in place.
                if (shouldNavigate) {
                    (owner as PaywallTutorialFragment).findNavController().navigate(
                        R.id.action_paywall_to_paywall3,
                        null,
                        null as NavOptions?
                    )
                }
                return result
            }
            else -> {
                // This branch covers every kind other than 0 to 5.
                val offerings = o as Offerings
                val sharedPreferences = AppPrefs.sharedPreferences
                // A missing REFERRAL_CODE key reads as the empty string, which has length 0 and
                // leads to the plain price update.
                val length = sharedPreferences.getString("REFERRAL_CODE", "").toString().length
                val viewModel = owner as PurchaseViewModel
                // A non-empty referral code sends the offerings to referralOfferingCoroutine on
                // the Default dispatcher inside viewModelScope, so the work is cancelled when the
                // view model is cleared. Otherwise the prices update right away on the calling
                // thread.
                if (length > 0) {
                    val scope = viewModel.viewModelScope
                    scope.launch(Dispatchers.Default) {
                        referralOfferingCoroutine(viewModel, offerings)
                    }
                } else {
                    viewModel.updatePrices(offerings)
                }
                return result
            }
        }
    }
}
