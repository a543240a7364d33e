// Stand-in for RevenueCat's Kotlin listener conversions (getOfferingsWith, getCustomerInfoWith,
// purchaseWith, purchasePackageWith): each hands its lambdas to the Purchases stand-in.
package com.revenuecat.purchases

import android.app.Activity
import com.revenuecat.purchases.models.StoreTransaction

fun Purchases.getOfferingsWith(
    onError: (error: PurchasesError) -> Any? = {},
    onSuccess: (offerings: Offerings) -> Any?
) = getOfferings(onError, onSuccess)

/**
 * The onError given here is dropped, so no customer-info failure ever reaches it in this stub,
 * unlike the SDK, which calls it on error.
 */
fun Purchases.getCustomerInfoWith(
    onError: (error: PurchasesError) -> Unit = {},
    onSuccess: (customerInfo: CustomerInfo) -> Unit
) = getCustomerInfo(onSuccess)

fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (error: PurchasesError, userCancelled: Boolean) -> Unit = { _, _ -> },
    onSuccess: (purchase: StoreTransaction?, customerInfo: CustomerInfo) -> Unit
) = purchase(purchaseParams.activity, purchaseParams.packageToPurchase, onError, onSuccess)

fun Purchases.purchasePackageWith(
    activity: Activity,
    packageToPurchase: Package,
    onError: (error: PurchasesError, userCancelled: Boolean) -> Unit = { _, _ -> },
    onSuccess: (purchase: StoreTransaction, customerInfo: CustomerInfo) -> Unit
) = purchase(activity, packageToPurchase, onError, onSuccess)
