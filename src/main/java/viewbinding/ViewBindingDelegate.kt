/*
 * Provides read-only delegates that create a fragment's view binding on first read and cache it
 * until the fragment's view lifecycle sends ON_DESTROY. Both viewBinding functions build a
 * FragmentViewBindingDelegate; the extension one binds requireView(), so it must be read only
 * while the view exists.
 */
package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds a fragment's view on first read and keeps the binding until that view is destroyed.
 */
class FragmentViewBindingDelegate<F : Fragment, T>(
    private val fragment: F,
    private val bind: (F) -> T
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        val bound = bind(fragment)
        // A read after the view lifecycle is already destroyed still binds, but the result is not
        // cached, so no binding outlives its view.
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) binding = null
            })
            binding = bound
        }
        return bound
    }
}

fun <T> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingDelegate(this) { bind(it.requireView()) }

@JvmName("viewBindingOf")
fun <F : Fragment, T> viewBinding(fragment: F, bind: (F) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingDelegate(fragment, bind)
