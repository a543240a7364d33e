/*
 * Holds the splash screen's root and three images. bind forwards the inflated view to
 * SplashBindingFactory and returns its binding unchanged.
 */
package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.SplashBindingFactory

/** Binding of fragment_splash: the logo, the background and the splash illustration. */
class FragmentSplashBinding(
    private val rootView: ConstraintLayout,
    val logo: AppCompatImageView,
    val background: AppCompatImageView,
    val splash: AppCompatImageView
) : ViewBinding {
    /**
     * Returned as plain View despite the ConstraintLayout field.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentSplashBinding = SplashBindingFactory(view)
    }
}
