// Stand-in for RevenueCat's PurchasesError: an error code, its message and the underlying cause.
package com.revenuecat.purchases

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String = code.description

    override fun toString() =
        "PurchasesError(code=$code, underlyingErrorMessage=$underlyingErrorMessage, message='$message')"
}
