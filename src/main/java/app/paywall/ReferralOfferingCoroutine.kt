/*
 * Loads the referral subscription for the stored referral code on the IO dispatcher. On error it
 * falls back to the view model's updatePrices with the offerings it was given. On success it picks
 * the offering and package that the response names, posts that offering's packages, stores the
 * matching package as subscriptionPackage and posts a price line built from its product.
 */
package app.paywall

import prefs.AppPrefs
import android.app.Application
import android.util.Log
import app.referral.ReferralError
import app.referral.ReferralSubscriptionLoader
import app.referral.ReferralSuccess
import com.braritor.datastorage.model.ReferralSubscriptionResponse
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PackageType
import com.braritor.emojiup.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun referralOfferingCoroutine(viewModel: PurchaseViewModel, offerings: Offerings){
    val referralCode = "${AppPrefs.sharedPreferences.getString("REFERRAL_CODE", "")}"
    // Only the loader runs on Dispatchers.IO; everything after it resumes on the caller's
    // dispatcher.
    val result = withContext(Dispatchers.IO) { ReferralSubscriptionLoader(referralCode).load() }
    when (result){
        is ReferralError -> {
            viewModel.updatePrices(offerings)
        }
        is ReferralSuccess -> {
            // This cast is outside the try, so a response of another type throws
            // ClassCastException out of the function.
            val response = (result.response as ReferralSubscriptionResponse).android
            val offering = response.offeringId
            val packageId = response.packageId

            try {
                // The local offering shadows the parameter. An unknown offering id or an empty
                // package list returns early, leaving packages, subscriptionPackage and the price
                // text unchanged.
                val offerings = offerings[offering] ?: return
                val availablePackages = offerings.availablePackages.takeIf { it.isNotEmpty() } ?: return

                // The whole package list is posted before the match by packageId, so it appears
                // even when no package matches.
                viewModel.packages.postValue(ArrayList(availablePackages))
                availablePackages.forEach { availablePackage ->
                    when (availablePackage.packageType) {
                        PackageType.WEEKLY -> {}
                        PackageType.ANNUAL -> {}
                        PackageType.MONTHLY -> {}
                        PackageType.UNKNOWN -> {}
                        PackageType.LIFETIME -> {}
                        PackageType.CUSTOM -> {}
                        PackageType.TWO_MONTH -> {}
                        PackageType.THREE_MONTH -> {}
                        PackageType.SIX_MONTH -> {}
                    }
                }

                // No package with the response's packageId ends the function here, after packages
                // was already posted.
                val subscriptionPackage = availablePackages.firstOrNull{ it.identifier == packageId } ?: return
                viewModel.subscriptionPackage = subscriptionPackage

                // Both branches format the same price string with the monthly template; only the
                // renewal suffix differs: monthly for a one-month period, weekly otherwise.
                subscriptionPackage.product.let {
                    // P1M is the ISO 8601 one-month period; any other period, or a null one, takes
                    // the weekly suffix. For example, a P1W product priced 2.99 posts
                    // then_per_month filled with 2.99 plus renews_every_week.
                    if (it.period?.iso8601 == "P1M"){
                        it.price.formatted?.let { price ->
                            viewModel.weeklyPriceText.postValue(
                                viewModel.getApplication<Application>().resources.getString(R.string.then_per_month, price) + viewModel.getApplication<Application>().resources.getString(R.string.renews_every_month))
                        }
                    } else {
                        it.price.formatted?.let { price ->
                            viewModel.weeklyPriceText.postValue(
                                viewModel.getApplication<Application>().resources.getString(R.string.then_per_month, price) + viewModel.getApplication<Application>().resources.getString(R.string.renews_every_week))
                        }
                    }
                }
            } catch (ex:Exception){
                Log.d("","")
            }
        }
    }
}
