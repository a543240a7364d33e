package app.ui

import android.util.Log
import app.errors.ExceptionFactory
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.braritor.emojiup.emoji.avatar.view.paywalls.SubscriptionFragment
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import N9.i_2
import nb.y_2
import java.util.ArrayList
import java.util.NoSuchElementException
import kotlin.reflect.KProperty

/**
 * Kind selects the behaviour. Most kinds only cast the argument and return Unit, so a value of
 * another type throws ClassCastException.
 */
class PurchaseResultHandler(val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val result = Unit
        when (kind) {
            0 -> {
                // Kind 0 never returns. A non-empty list throws the exception built from its
                // iterator, and an empty list throws NoSuchElementException.
                val list = o as ArrayList<*>
                val iterator = list.iterator()
                if (iterator.hasNext()) {
                    throw ExceptionFactory.fromIterator(iterator)
                }
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
            1 -> {
                o as InterstitialAd
                return result
            }
            2 -> {
                o as InterstitialAd
                return result
            }
            3 -> {
                // Returns the element only when it is a y_2. Any other element, or null, gives
                // null.
                val element = o as i_2?
                return if (element is y_2) element as y_2 else null
            }
            4 -> {
                val flag = o as Boolean
                val propertyReferences: Array<KProperty<*>> = SubscriptionFragment.propertyReferences
                return result
            }
            5 -> {
                val s = o as String?
                if (s?.isNotEmpty() == true) {
                    Log.d(
                        "FIREBASE_INSTANCE_ID",
                        s
                    )
                    Purchases.sharedInstance.setFirebaseAppInstanceID(s)
                } else {
                    Log.d("FIREBASE_INSTANCE_ID", "Firebase instance id not found")
                }
                return result
            }
            6 -> {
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
