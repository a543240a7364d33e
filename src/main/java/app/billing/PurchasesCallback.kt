/*
 * Receives either RevenueCat Offerings or CustomerInfo and writes the result into
 * PaywallViewModel's LiveData, with type choosing how the value is read. For offerings it does
 * nothing when a referral code is stored or the current offering has no packages. Otherwise it
 * publishes the full list and routes each package to a LiveData by its package type, or by
 * identifier for custom packages. For customer info it sets proStatus true only when the
 * entitlement named by entitlementId exists and is active. LiveData.value must be set on the main
 * thread, so invocation is expected there.
 */
package app.billing

import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.CustomerInfo
import prefs.AppPrefs

/** Type 0 handles loaded offerings; any other type handles customer info. */
class PurchasesCallback(val viewModel: PaywallViewModel, val type: Int) : (Any) -> Unit {
    override fun invoke(offersOrInfo: Any) {
        when (this.type) {
            0 -> {
                // Throws ClassCastException if type 0 is paired with a value that is not
                // Offerings.
                val offers = offersOrInfo as Offerings
                // A non-empty stored referral code ends handling here, so none of the offering
                // LiveData is updated.
                if (AppPrefs
                        .sharedPreferences
                        .getString("REFERRAL_CODE", "")
                        .toString()
                        .length > 0
                ) {
                    return
                }
                // Null when there is no current offering; both null and an empty list return
                // early.
                val availablePackages = offers.current?.availablePackages
                if (availablePackages.isNullOrEmpty()) {
                    return
                }
                // Copies the packages into a new ArrayList, so the LiveData holds its own list.
                this.viewModel.offerings.value = ArrayList(availablePackages)
                // If two packages share a type, the later one in list order wins; for example, two
                // MONTHLY packages leave the second in monthlyPackage.
                for (pkg in availablePackages) {
                    when (pkg.packageType) {
                        PackageType.ANNUAL -> this.viewModel.annualPackage.value = pkg
                        PackageType.MONTHLY -> this.viewModel.monthlyPackage.value = pkg
                        PackageType.WEEKLY -> this.viewModel.weeklyPackage.value = pkg
                        PackageType.CUSTOM -> {
                            // Custom identifiers other than the four below, and package types not
                            // matched above, fall through with no effect.
                            val id = pkg.identifier
                            when (id) {
                                "golden_ticket" ->
                                    this.viewModel
                                        .goldenTicketPackage
                                        .value = pkg
                                "special_gift_sub" ->
                                    this.viewModel
                                        .specialGiftPackage
                                        .value = pkg
                                "unlock_emoji_editor" ->
                                    this.viewModel
                                        .unlockEmojiEditorPackage
                                        .value = pkg
                                "unlock_pack" ->
                                    this.viewModel
                                        .unlockPackPackage
                                        .value = pkg
                            }
                        }
                        else -> {}
                    }
                }
            }
            else -> {
                // A missing key yields null, which counts the same as an inactive entitlement.
                val entitlementInfo =
                    (offersOrInfo as CustomerInfo).entitlements[this.viewModel.entitlementId]
                val mutableProStatus = this.viewModel.proStatus
                // For example, an entitlement that is present but expired has isActive false, so
                // proStatus becomes false.
                if (entitlementInfo != null && entitlementInfo.isActive) {
                    mutableProStatus.value = true
                } else {
                    mutableProStatus.value = false
                }
            }
        }
    }
}
