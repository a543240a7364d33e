/*
 * Packs one deferred call into a Runnable. A constructor stores an action code plus a receiver and
 * up to three arguments in untyped slots, and run() switches on the code, casts the slots back to
 * the types that branch expects, and makes the call. Most branches forward straight to a static
 * method. Codes 0, 8 and 9 do their work inline: writing user metadata for a session, scheduling
 * an event on a looked-up backend, and passing a WorkDatabase to a list of schedulers. Any other
 * code runs an event prediction step. The fields are never reassigned, so every run() repeats the
 * same call.
 */
package app.tasks

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import androidx.work.impl.WorkDatabase
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.c5
import com.applovin.impl.fc
import com.applovin.impl.ka_2
import com.applovin.impl.la_2
import com.applovin.impl.sb_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.v_2
import com.applovin.sdk.AppLovinAd
import com.facebook.internal.G_2
import com.facebook.t_2
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.logging.Logger
import org.json.JSONObject
import L6.q_2
import p.g1_2

/** Runs one of several deferred calls, chosen by [action]. */
class ActionRunnable : Runnable {
    /**
     * Selects the branch in run(); codes 1, 7 and 9 are fixed by their typed constructors, and any
     * value outside 0 to 9 falls to the final else branch.
     */
    val action: Int

    /**
     * The meaning of these slots depends on action, because each branch casts them to its own
     * types; a value in the wrong slot fails with a ClassCastException only when run() executes.
     */
    val receiver: Any?
    val argument1: Any?
    val argument2: Any?
    val argument3: Any?



    constructor(receiver: c5?, argument1: com.applovin.impl.adview.a_2?, argument2: Activity?, argument3: String?) {
        // Stores the values in the same order that branch 1 passes them on.
        action = 1
        this.receiver = receiver
        this.argument1 = argument1
        this.argument2 = argument2
        this.argument3 = argument3
    }

    /**
     * Takes argument3 before argument2, which matches the order that branch 7 passes them to
     * v_2.a.
     */
    constructor(receiver: v_2?, argument1: v_2.b_2?, argument3: String?, argument2: String?) {
        action = 7
        this.receiver = receiver
        this.argument1 = argument1
        this.argument3 = argument3
        this.argument2 = argument2
    }

    constructor(receiver: Any?, argument3: Any?, argument1: Any?, argument2: Any?, action: Int) {
        // This is the only way to build codes 0, 2 to 6, 8 or the else branch; the slot order is
        // receiver, argument3, argument1, argument2, with the code last.
        this.action = action
        this.receiver = receiver
        this.argument3 = argument3
        this.argument1 = argument1
        this.argument2 = argument2
    }

    /**
     * Builds code 9: the scheduler list goes in argument2 and the WorkDatabase in argument1, which
     * is where branch 9 reads them.
     */
    constructor(argument2: List<q1.f_2>?, receiver: y1.h_2?, argument3: p1.a_2?, argument1: WorkDatabase?) {
        action = 9
        this.argument2 = argument2
        this.receiver = receiver
        this.argument3 = argument3
        this.argument1 = argument1
    }



    override fun run() {
        when (action) {
            0 -> {

                // Branch 0 takes the user id from an AtomicMarkableReference and writes it as JSON
                // to the session's user-data file, then passes on the custom keys and log entries.
                val metadata = receiver as g1_2
                val x_user = (metadata.g as AtomicMarkableReference<*>).reference as String?

                val sessionId = argument3 as String?

                val store = metadata.a as X5.g_2
                // The file is written only when the first read of the id is non-null; the id is
                // read again inside this block, and that second read is the one written.
                if (x_user != null) {
                    val currentUser = (metadata.g as AtomicMarkableReference<*>).reference as String?

                    val rollOverFile = store.a.e(sessionId, "user-data")

                    // Declared outside the try so that the finally block can close it; it stays
                    // null when opening the file fails, and the close helper then receives null.
                    var bw: BufferedWriter? = null
                    try {
                        // Any Exception while building, opening or writing is logged and
                        // swallowed, so the custom keys and logs below are still handled.
                        try {
                            val jsonObject: JSONObject = X5.f_2()
                            jsonObject.put("userId", currentUser)
                            val userDataStr = jsonObject.toString()
                            bw = BufferedWriter(OutputStreamWriter(FileOutputStream(rollOverFile), X5.g_2.b))
                            bw.write(userDataStr)
                            bw.flush()
                        } catch (ex: Exception) {
                            Log.w("FirebaseCrashlytics", "Error serializing user metadata.", ex)
                        }
                    } finally {
                        V5.f_2.b(bw, "Failed to close user metadata file.")
                    }
                }

                // This is a non-null cast, so a null map throws here; an empty map just skips the
                // call.
                val y_customKeys = argument1 as Map<String, String>
                if (!y_customKeys.isEmpty()) {
                    store.g(sessionId, y_customKeys, false)
                }

                // Same as the keys: a null list throws and an empty list skips the call.
                val y_logs = argument2 as List<Nothing>
                if (!y_logs.isEmpty()) {
                    store.h(sessionId, y_logs)
                }
            }

            // Codes 1 to 7 forward the slots to a static method, each in its own argument order.
            1 -> {
                c5.b(
                    receiver as c5?,
                    argument1 as com.applovin.impl.adview.a_2?,
                    argument2 as Activity?,
                    argument3 as String?
                )
            }

            // The listener is the receiver and argument3 carries the ad, which the general
            // constructor takes as its second parameter.
            2 -> {
                fc.H(
                    receiver as AppLovinAdViewEventListener?,
                    argument3 as AppLovinAd?,
                    argument1 as AppLovinAdView?,
                    argument2 as AppLovinAdViewDisplayErrorCode?
                )
            }

            3 -> {
                la_2.b(
                    receiver as la_2?,
                    argument3 as ka_2?,
                    argument1,
                    argument2 as List<Nothing>?
                )
            }

            4 -> {
                sb_2.a(
                    receiver as sb_2?,
                    argument1 as Context?,
                    argument2 as AppLovinFullscreenAdViewObserver?,
                    argument3 as ViewGroup?
                )
            }

            5 -> {
                com.applovin.impl.sdk.c_2.b(
                    receiver as com.applovin.impl.sdk.c_2?,
                    argument3 as File?,
                    argument1 as com.applovin.impl.sdk.c_2.c_3?,
                    argument2 as com.applovin.impl.sdk.c_2.a_2?
                )
            }

            6 -> {
                ImageViewUtils.d(
                    receiver as com.applovin.impl.sdk.j_2?,
                    argument3 as String?,
                    argument1 as ImageView?,
                    argument2 as Uri?
                )
            }
            7 -> {
                v_2.a(
                    receiver as v_2?,
                    argument1 as v_2.b_2?,
                    argument3 as String?,
                    argument2 as String?
                )
            }
            8 -> {
                // In branch 8, argument3 holds the transport context whose field a names the
                // backend, argument1 holds the callback and argument2 the event, which may be
                // null.
                val transportContext = argument3 as Z2.k
                val backendName = transportContext.a
                val callback = argument1 as W2.g_2
                val event = argument2 as Z2.i_2?


                val scheduler = receiver as e3.a_2
                val logger: Logger = e3.a_2.f


                try {
                    val backend = scheduler.c.a(backendName)
                    // An unknown backend name is not thrown: the callback gets an
                    // IllegalArgumentException naming it, and nothing is scheduled.
                    if (backend == null) {
                        val message =
                            "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        callback.b(IllegalArgumentException(message))
                    } else {
                        // On success the decorated event is handed to the guard's i(), and the
                        // callback gets null only after that call returns.
                        val decorated = (backend as X2.b_2).a(event)
                        val guard = scheduler.e
                        (guard as g3.h_2).i(q_2(scheduler, transportContext, decorated, 6))
                        callback.b(null)
                    }
                } catch (ex: Exception) {
                    // Any Exception from the lookup, the decoration or the hand-off is logged with
                    // its message and passed to the callback instead of propagating.
                    logger.warning("Error scheduling event " + ex.message)
                    callback.b(ex)
                }
            }
            9 -> {
                // In branch 9, every scheduler in argument2 first receives the receiver's field a;
                // the static call with argument3, the WorkDatabase and the list follows, and it
                // still runs when the list is empty.
                val schedulers = argument2 as List<q1.f_2>
                for (scheduler in schedulers) {
                    scheduler.d((receiver as y1.h_2).a)
                }
                q1.h_2.b(
                    argument3 as p1.a_2?,
                    argument1 as WorkDatabase?,
                    schedulers)
            }

            else -> {
                // In the else branch, receiver is a JSON object, argument3 the button text,
                // argument1 the listener and argument2 a path id used to record the prediction.
                val json = receiver as JSONObject?
                val buttonText = argument3 as String?
                val listener = argument1 as z2.f_2?
                val pathId = argument2 as String?

                if (!F2.a_2.b(z2.f_2::class.java)) {
                    // The step is skipped when F2.a_2.b returns true for this class. The inner
                    // catch drops every Exception, including the NullPointerException from either
                    // !! on a null app name or listener. The outer catch gets only Throwables that
                    // are not Exceptions, such as Errors, and reports them against the class.
                    try {
                        try {
                            // Lowercasing uses the default locale, so the result can differ on
                            // devices set to locales with special casing rules.
                            val appName = G_2.m(t_2.a())!!.lowercase(Locale.getDefault())

                            val filteredDict = z2.a_2.c(appName, json)
                            val res = z2.a_2.e(buttonText, listener!!.f, appName)
                            // A null filtered dictionary ends the step with nothing recorded.
                            if (filteredDict != null) {
                                val result = w2.e_2.f(
                                    w2.c_2.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(filteredDict),
                                    arrayOf(res)
                                )

                                // A null result records nothing, and only the first element of the
                                // result is used.
                                if (result != null) {
                                    val prediction = result[0]
                                    z2.b_2.a(pathId, prediction)
                                    // Every prediction is recorded against the path id, but
                                    // "other" is not passed on to j().
                                    if (prediction != "other") {
                                        z2.a_2.j(prediction, buttonText, filteredDict)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Prediction failures are ignored
                        }
                    } catch (t: Throwable) {
                        F2.a_2.a(z2.f_2::class.java, t)
                    }
                }
            }
        }
    }
}
