/*
 * Casts the argument to View and returns FragmentTutorialStepBinding.bind for it.
 */
package app.ui

import android.view.View
import app.util.callback.UnaryCallback
import app.binding.FragmentTutorialStepBinding

object TutorialStepBinder:UnaryCallback{

    override fun invoke(p1: Any?): Any {
        val v = p1 as View
        return FragmentTutorialStepBinding.bind(v)
    }

}
