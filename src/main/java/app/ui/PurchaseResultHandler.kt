/*
 * Handles callback results by kind, and most branches only check the value's type and return Unit.
 * Kind 5 forwards a non-empty Firebase app instance id to the RevenueCat Purchases singleton and
 * logs it, and logs a not-found message otherwise. Kind 3 narrows a coroutine context element to a
 * Job. Kind 0 always throws.
 */
package app.ui

import android.util.Log
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import java.util.ArrayList
import java.util.NoSuchElementException

class PurchaseResultHandler(val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val result = Unit
        when (kind) {
            0 -> {
                // Kind 0 never returns. A non-empty list throws ClassCastException for its first
                // element, and an empty list throws NoSuchElementException.
                val list = o as ArrayList<*>
                val iterator = list.iterator()
                if (iterator.hasNext()) {
                    throw ClassCastException("Unexpected element: " + iterator.next())
                }
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
            1 -> {
                // Kinds 1 and 2 only check that the value is an InterstitialAd. Any other type
                // throws, and nothing else happens.
                o as InterstitialAd
                return result
            }
            2 -> {
                o as InterstitialAd
                return result
            }
            3 -> {
                // Returns the element only when it is a Job. Any other element, or null, gives
                // null.
                val element = o as CoroutineContext.Element?
                return if (element is Job) element as Job else null
            }
            4 -> {
                // Kind 4 only requires a Boolean and returns Unit whatever its value.
                val flag = o as Boolean
                return result
            }
            5 -> {
                val s = o as String?
                if (s?.isNotEmpty() == true) {
                    Log.d(
                        "FIREBASE_INSTANCE_ID",
                        s
                    )
                    // This uses the shared Purchases instance, so Purchases must already be
                    // configured before this branch runs.
                    Purchases.sharedInstance.setFirebaseAppInstanceID(s)
                } else {
                    // Both null and an empty string reach this branch.
                    Log.d("FIREBASE_INSTANCE_ID", "Firebase instance id not found")
                }
                return result
            }
            6 -> {
                // Kinds 6 and 7, and every kind above 7, only check that the value is a
                // PurchasesError.
                o as PurchasesError
                return result
            }
            7 -> {
                o as PurchasesError
                return result
            }
            else -> {
                o as PurchasesError
                return result
            }
        }
    }
}
