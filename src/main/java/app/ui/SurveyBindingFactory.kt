package app.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentSurveyBinding
import com.braritor.emojiup.R

/**
 * Builds the survey binding. All five ids are required, but only the complete button and the
 * question list reach it.
 */
object SurveyBindingFactory : (View) -> FragmentSurveyBinding {
    override fun invoke(view: View): FragmentSurveyBinding {
        val id = R.id.complete_button
        // A missing id throws NullPointerException naming the resource. Checks run in order, so
        // the first missing id is reported.
        val completeButton = a.a_2.f(id, view) as Button? ?: run {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id2 = R.id.questions_recycler
        val questionsRecyclerView = a.a_2.f(id2, view) as RecyclerView? ?: run {
            val resourceName = view.resources.getResourceName(id2)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id3 = R.id.questions_recycler_subtitle
        a.a_2.f(id3, view) as TextView? ?: run {
            val resourceName = view.resources.getResourceName(id3)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id4 = R.id.questions_recycler_title
        a.a_2.f(id4, view) as TextView? ?: run {
            val resourceName = view.resources.getResourceName(id4)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id5 = R.id.questions_recycler_toolbar
        a.a_2.f(id5, view) as ConstraintLayout? ?: run {
            val resourceName = view.resources.getResourceName(id5)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
        return FragmentSurveyBinding(view as ConstraintLayout, completeButton, questionsRecyclerView)
    }
}
