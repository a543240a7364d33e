/*
 * Runs one of ten lambda bodies through a single Function0, and target and extra hold the captured
 * values that each kind casts to its own types. invoke returns the value of the chosen branch, so
 * a caller gets a factory, a null or whatever the last call in that branch returns. If kind is
 * paired with the wrong kind of target or extra, the first cast fails with ClassCastException.
 */
package app.callbacks

import S1.a1_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.braritor.emojiup.emoji.avatar.view.paywalls.SubscriptionFragment
import java.util.UUID

// Several unrelated lambda bodies share this class; kind selects which one runs.
class MultiActionLambda(
    val kind: Int,
    val target: Any,
    val extra: Any
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Reading value forces the Lazy's initializer. If the resulting value is not a
                // HasDefaultViewModelProviderFactory, the result is null and the
                // SubscriptionFragment's own factory is used instead.
                val viewModelStoreOwner =
                    (extra as Lazy<*>).value as? HasDefaultViewModelProviderFactory
                val factory = viewModelStoreOwner?.defaultViewModelProviderFactory
                factory ?: (target as SubscriptionFragment).getDefaultViewModelProviderFactory()
            }

            1 -> {
                // The log line is written before the unregister call, so it appears even if that
                // call throws.
                p1.v_2.d().a(u1.l_2.a_5, "NetworkRequestConstraintController unregister callback")
                val controller = target as u1.g_2
                controller.a.unregisterNetworkCallback(extra as u1.e_2)
            }

            2 -> {
                val tracker = (target as v1.c_2).a
                val listener = extra as v1.a_2
                // The removal and the empty check both run under the lock on tracker.c, so d() is
                // called only by the call that removes the last listener. Removing a listener that
                // is not present changes nothing.
                synchronized(tracker.c) {
                    if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                        tracker.d()
                    }
                }
            }

            3 -> {
                val components = (target as a1_2).d as xa.a_2
                components.o.g.i((extra as va.b_2).a).p()
            }

            4 -> {
                val annotations = (extra as la.f_2).getAnnotations()
                val lazyHolder = target as a1_2
                val components = lazyHolder.d as xa.a_2
                // Cases 4 and 5 differ only in where the annotations come from: case 4 asks extra
                // for them, and case 5 uses extra itself.
                val qualifiers = (lazyHolder.g as Lazy<*>).value as ua.u_2
                components.q.b(qualifiers, annotations)
            }

            5 -> {
                val lazyHolder = target as a1_2
                val annotations = extra as ma.h_2
                val components = lazyHolder.d as xa.a_2
                val qualifiers = (lazyHolder.g as Lazy<*>).value as ua.u_2
                components.q.b(qualifiers, annotations)
            }

            6 -> {
                val components = target as xa.d_2
                ya.p_2(
                    components.a,
                    extra as ra.y_2
                )
            }

            7 -> {
                val finder = ((target as a1_2).d as xa.a_2).b
                val packageFqName = (extra as ya.u_2).o.h
                // This branch returns null after the two reads.
                null
            }

            8 -> {
                val controller = target as q1.r_2
                // Case 8 and the default case both pass an object built from the controller and
                // extra to controller.h.o. They then call q1.h_2.b with the controller's g, h and
                // j, in that order.
                controller.h.o(x6.g_2(3, controller, extra as UUID))
                q1.h_2.b(
                    controller.g,
                    controller.h,
                    controller.j,
                )
            }

            else -> {
                val controller = target as q1.r_2
                val database = controller.h
                database.o(z1.a_2(database, extra as String, controller, 1))
                q1.h_2.b(
                    controller.g,
                    controller.h,
                    controller.j,
                )
            }
        }
    }
}
