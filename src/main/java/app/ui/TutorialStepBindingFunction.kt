/*
 * Binds a given root View to FragmentTutorialStepBinding and returns the binding. A non-View
 * argument throws.
 */
package app.ui

import android.view.View
import app.binding.FragmentTutorialStepBinding

object TutorialStepBindingFunction : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val view = o as View
        return FragmentTutorialStepBinding.bind(view)
    }
}
