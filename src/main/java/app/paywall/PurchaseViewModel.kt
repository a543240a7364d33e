/*
 * Loads the RevenueCat offerings, turns the current offering's packages into a localized price
 * text, and buys the chosen package. updatePrices picks subscriptionPackage, and purchase needs
 * it, so purchase does nothing until updatePrices has run with at least one package.
 */
package app.paywall

import android.app.Application
import android.text.Spanned
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.fragment.app.FragmentActivity as HostActivity
import prefs.AppPrefs
import app.ui.FragmentResultHandler
import app.ui.PurchaseResultHandler
import android.text.Html
import com.revenuecat.purchases.CustomerInfo
import com.braritor.emojiup.emoji.avatar.R
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.purchasePackageWith

class PurchaseViewModel(application: Application) : AndroidViewModel(application) {
    val delayedWork = MutableLiveData<Package>()
    val weeklyPriceText = MutableLiveData<String?>()
    val priceText = MutableLiveData<String?>()
    val statusText = MutableLiveData<CustomerInfo?>()
    val packages = MutableLiveData<List<Package?>?>()
    /**
     * Set only in updatePrices. purchase checks isInitialized before using it.
     */
    lateinit var subscriptionPackage: Package
    fun loadOfferings(activity: HostActivity?) {
        // Load the available subscriptions the user can purchase.
        Purchases.sharedInstance.getOfferingsWith({ PurchaseResultHandler(6).invoke(it) },
            { FragmentResultHandler(this, 6).invoke(it) })
    }

    fun updatePrices(offerings: Offerings) {
        val offering = offerings.current
        val packagesList = offering?.availablePackages
        val context = getApplication<Application>().resources
        // With two or more packages the weekly one is chosen. With exactly one package, that
        // package is used whatever its period.
        if (packagesList != null && packagesList.isNotEmpty() && packagesList.size > 1) {
            for (aPackage in packagesList) {
                // If several packages are weekly, the last one wins, because each match overwrites
                // both subscriptionPackage and weeklyPriceText. If none is weekly, no price is
                // posted and subscriptionPackage keeps its earlier value, but packages is still
                // posted.
                if (aPackage.packageType == PackageType.WEEKLY) {
                    subscriptionPackage = aPackage
                    // Html.fromHtml parses any markup in the joined strings, and toString then
                    // drops the styling, leaving plain text.
                    val text1: Spanned = Html.fromHtml(
                        context.getString(R.string.product_price_weekly, aPackage.product.price.formatted) + context.getString(R.string.weekly)
                    )
                    val text = text1.toString()
                    weeklyPriceText.postValue(text)
                }
            }
            packages.postValue(ArrayList(packagesList))
        } else if (packagesList != null && packagesList.isNotEmpty()) {
            for (aPackage in packagesList) {
                subscriptionPackage = aPackage
                val storeProduct = aPackage.product
                // Throws NullPointerException when the product has no period.
                val period = storeProduct.period!!
                period.equals("P1M")
                val price = storeProduct.price
                val priceText1 = price.formatted
                if (priceText1 != null) {
                    var text = priceText1
                    // For example, a MONTH product gets product_price filled with its formatted
                    // price, followed by the monthly string. Any other unit keeps the bare
                    // formatted price.
                    when (period.unit) {
                        Period.Unit.DAY -> {
                            text = context.getString(R.string.product_price, priceText1) + context.getString(R.string.day)
                        }
                        Period.Unit.WEEK -> {
                            text = context.getString(R.string.product_price, priceText1) + context.getString(R.string.weekly)
                        }
                        Period.Unit.MONTH -> {
                            text = context.getString(R.string.product_price, priceText1) + context.getString(R.string.monthly)
                        }
                        Period.Unit.YEAR -> {
                            text = context.getString(R.string.product_price, priceText1) + context.getString(R.string.year)
                        }
                        else -> {}
                    }
                    // Posted to weeklyPriceText whatever the period unit is.
                    weeklyPriceText.postValue(text)
                }
            }
        }
    }

    fun purchase(activity: HostActivity) {
        // Sent on every call, even when no package has been chosen yet. Missing preference keys
        // are sent as empty strings.
        Purchases.sharedInstance.setAttributes(
            mapOf(
                "referral" to AppPrefs.sharedPreferences.getString(
                    "REFERRAL_CODE", ""
                ).toString(),
                "subscription_flow" to AppPrefs.sharedPreferences.getString(
                    "SUBSCRIPTION_FLOW",
                    ""
                ).toString()
            )
        )
        if (::subscriptionPackage.isInitialized) {
            // The handler built with 0 is passed as the error callback, and the one built with 1
            // as the success callback.
            Purchases.sharedInstance.purchasePackageWith(activity,
                subscriptionPackage,
                PurchaseHandler(this, 0),
                PurchaseHandler(this, 1))
        }
    }
}
