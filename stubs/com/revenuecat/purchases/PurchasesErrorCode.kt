// Stand-in for RevenueCat's PurchasesErrorCode (the codes the stand-in gives).
package com.revenuecat.purchases

enum class PurchasesErrorCode(val code: Int, val description: String) {
    UnknownError(0, "Unknown error."),
    PurchaseCancelledError(1, "Purchase was cancelled."),
    PurchaseNotAllowedError(3, "The device or user is not allowed to make the purchase."),
}
