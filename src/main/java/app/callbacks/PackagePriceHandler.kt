/*
 * Fills the multiple-offers paywall from store packages: index 0 sorts the fetched package list
 * into the weekly, annual and selected slots of the subscription view model, and any other index
 * reacts to the package now selected by rewriting the purchase and price texts and emphasising the
 * matching offer card. Package types other than weekly and annual are ignored in both paths.
 */
package app.callbacks

import android.text.Html
import app.util.callback.UnaryCallback
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallMultipleOffersFragment
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import java.util.Currency

class PackagePriceHandler(
    private val fragment: PaywallMultipleOffersFragment,
    private val index: Int
) : UnaryCallback {
    override fun invoke(p1: Any) {
        when (index) {
            0 -> {
                // Packages are posted one by one; if two share a type, postValue keeps only the
                // last one posted before the main thread dispatches it.
                val packages = p1 as ArrayList<Package>
                packages.forEach { pkg ->
                    when (pkg.packageType) {
                        PackageType.WEEKLY -> {
                            fragment.subscriptionViewModel.weeklyPackage.postValue(pkg)
                        }
                        // The annual offer is also the one selected when the screen opens.
                        PackageType.ANNUAL -> {
                            fragment.subscriptionViewModel.annualPackage.postValue(pkg)
                            fragment.subscriptionViewModel.selectedPackage.postValue(pkg)
                        }
                        else -> {}
                    }
                }
            }
            else -> {
                val pkg = p1 as Package
                when (pkg.packageType) {
                    PackageType.WEEKLY -> {
                        // One of three weekly texts is picked at random on each call, so selecting
                        // the same package again can change the wording.
                        when ((1..3).random()) {
                            1 -> fragment.binding.purchaseText.text = fragment.getString(R.string.paywall_multiple_purchase_text_weekly_1)
                            2 -> fragment.binding.purchaseText.text = fragment.getString(R.string.paywall_multiple_purchase_text_weekly_2)
                            3 -> fragment.binding.purchaseText.text = fragment.getString(R.string.paywall_multiple_purchase_text_weekly_3)
                        }
                    }
                    PackageType.ANNUAL -> {
                        // Currency.getInstance throws IllegalArgumentException if the store's
                        // currency code is not a known ISO 4217 code.
                        val currencySymbol = Currency.getInstance(pkg.product.price.currencyCode).symbol
                        // The daily price is the yearly amount in micros divided by one million
                        // and by 365, printed with two decimals and the currency symbol appended;
                        // 29_990_000 micros gives 29.99 / 365 = 0.0822, shown as 0.08 followed by
                        // the symbol, with the decimal separator taken from the default locale.
                        val dailyPrice = "%.2f".format(pkg.product.price.amountMicros.toDouble() / 1_000_000 / 365) + currencySymbol
                        when ((1..3).random()) {
                            1 -> fragment.binding.purchaseText.text = fragment.getString(R.string.paywall_multiple_purchase_text_year_1, dailyPrice)
                            2 -> fragment.binding.purchaseText.text = fragment.getString(R.string.paywall_multiple_purchase_text_year_2, dailyPrice)
                            3 -> fragment.binding.purchaseText.text = fragment.getString(R.string.paywall_multiple_purchase_text_year_3, dailyPrice)
                        }
                    }
                    else -> {}
                }
                when (pkg.packageType) {
                    PackageType.WEEKLY -> {
                        fragment.binding.priceText.text = Html.fromHtml(fragment.getString(R.string.paywall_personalized_purchase_text_weekly, pkg.product.price.formatted) + fragment.getString(R.string.per_week))
                        // The chosen card is shown at full opacity and scaled up by 7%, the other
                        // is dimmed to 0.6 and shrunk by 7%; the annual branch below mirrors this
                        // with the two cards swapped.
                        fragment.binding.firstOffer.alpha = 1f
                        fragment.binding.secondOffer.alpha = 0.6f
                        fragment.binding.firstOffer.scaleX = 1.07f
                        fragment.binding.firstOffer.scaleY = 1.07f
                        fragment.binding.secondOffer.scaleX = 0.93f
                        fragment.binding.secondOffer.scaleY = 0.93f
                    }
                    PackageType.ANNUAL -> {
                        fragment.binding.priceText.text = Html.fromHtml(fragment.getString(R.string.paywall_personalized_purchase_text_weekly, pkg.product.price.formatted) + fragment.getString(R.string.per_day))
                        fragment.binding.secondOffer.alpha = 1f
                        fragment.binding.firstOffer.alpha = 0.6f
                        fragment.binding.secondOffer.scaleX = 1.07f
                        fragment.binding.secondOffer.scaleY = 1.07f
                        fragment.binding.firstOffer.scaleX = 0.93f
                        fragment.binding.firstOffer.scaleY = 0.93f
                    }
                    else -> {}
                }
            }
        }
    }
}
