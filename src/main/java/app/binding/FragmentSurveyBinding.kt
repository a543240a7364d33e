/*
 * Holds a survey screen's root, its button and a RecyclerView. bind forwards the view to
 * SurveyBindingFactory and returns its result unchanged.
 */
package app.binding

import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.SurveyBindingFactory

/** Binding of fragment_survey: the complete button and the list of moods. */
class FragmentSurveyBinding(
    private val rootView: ConstraintLayout,
    val button: Button,
    val recyclerView: RecyclerView
) : ViewBinding {
    /**
     * Returns the root as ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentSurveyBinding = SurveyBindingFactory(view)
    }
}
