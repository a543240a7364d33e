/*
 * Builds the survey screen binding from an inflated root view. Five required child ids are checked
 * in order, and the first one missing raises a NullPointerException that names its resource. Only
 * the complete button and the questions recycler view are handed to the binding. The subtitle,
 * title and toolbar lookups serve only to require those views in the layout.
 */
package app.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.FragmentSurveyBinding
import com.braritor.emojiup.R

object SurveyBindingFactory : (View) -> FragmentSurveyBinding {
    override fun invoke(view: View): FragmentSurveyBinding {
        val id = R.id.complete_button
        val completeButton = ViewBindings.findChildViewById<Button>(view, id) ?: run {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id2 = R.id.questions_recycler
        val questionsRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id2) ?: run {
            val resourceName = view.resources.getResourceName(id2)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id3 = R.id.questions_recycler_subtitle
        // This lookup and the ones through the toolbar are presence checks only, and their results
        // are dropped.
        ViewBindings.findChildViewById<TextView>(view, id3) ?: run {
            val resourceName = view.resources.getResourceName(id3)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id4 = R.id.questions_recycler_title
        ViewBindings.findChildViewById<TextView>(view, id4) ?: run {
            val resourceName = view.resources.getResourceName(id4)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id5 = R.id.questions_recycler_toolbar
        ViewBindings.findChildViewById<ConstraintLayout>(view, id5) ?: run {
            val resourceName = view.resources.getResourceName(id5)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root must itself be a ConstraintLayout, otherwise the cast throws
        // ClassCastException.
        return FragmentSurveyBinding(view as ConstraintLayout, completeButton, questionsRecyclerView)
    }
}
