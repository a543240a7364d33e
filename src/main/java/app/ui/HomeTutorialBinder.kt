package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentHomeTutorialBinding
import app.util.callback.UnaryCallback
import app.view.ViewLookup

object HomeTutorialBinder : UnaryCallback {
    override operator fun invoke(p1: View?): FragmentHomeTutorialBinding {
        // A null view throws NullPointerException here, before any child lookup.
        val view = p1!!
        // Lookups run in ascending id order. The first missing view throws, so a layout that lacks
        // several reports only the lowest id.
        val cardView = (ViewLookup.findChildViewById(2131362130, view) as CardView?)
            ?: missingView(view, 2131362130)
        val secondCardView = (ViewLookup.findChildViewById(2131362131, view) as CardView?)
            ?: missingView(view, 2131362131)
        val firstLayout = (ViewLookup.findChildViewById(2131362181, view) as ConstraintLayout?)
            ?: missingView(view, 2131362181)
        val secondLayout = (ViewLookup.findChildViewById(2131362182, view) as ConstraintLayout?)
            ?: missingView(view, 2131362182)
        // Views that are only checked for presence, like this one, must exist in the layout but
        // get no field in the binding. Removing them from the layout still breaks inflation.
        if ((ViewLookup.findChildViewById(2131362187, view) as ConstraintLayout?) == null) {
            missingView(view, 2131362187)
        }
        if ((ViewLookup.findChildViewById(2131362188, view) as ConstraintLayout?) == null) {
            missingView(view, 2131362188)
        }
        if ((ViewLookup.findChildViewById(2131362189, view) as ConstraintLayout?) == null) {
            missingView(view, 2131362189)
        }
        val thirdLayout = (ViewLookup.findChildViewById(2131362198, view) as ConstraintLayout?)
            ?: missingView(view, 2131362198)
        val fourthLayout = (ViewLookup.findChildViewById(2131362202, view) as ConstraintLayout?)
            ?: missingView(view, 2131362202)
        val fifthLayout = (ViewLookup.findChildViewById(2131362203, view) as ConstraintLayout?)
            ?: missingView(view, 2131362203)
        val sixthLayout = (ViewLookup.findChildViewById(2131362206, view) as ConstraintLayout?)
            ?: missingView(view, 2131362206)
        val firstImage = (ViewLookup.findChildViewById(2131362476, view) as AppCompatImageView?)
            ?: missingView(view, 2131362476)
        val secondImage = (ViewLookup.findChildViewById(2131362477, view) as AppCompatImageView?)
            ?: missingView(view, 2131362477)
        val thirdImage = (ViewLookup.findChildViewById(2131362479, view) as AppCompatImageView?)
            ?: missingView(view, 2131362479)
        if ((ViewLookup.findChildViewById(2131362520, view) as AppCompatImageView?) == null) {
            missingView(view, 2131362520)
        }
        val fourthImage = (ViewLookup.findChildViewById(2131362522, view) as AppCompatImageView?)
            ?: missingView(view, 2131362522)
        if ((ViewLookup.findChildViewById(2131362523, view) as AppCompatImageView?) == null) {
            missingView(view, 2131362523)
        }
        val fifthImage = (ViewLookup.findChildViewById(2131362524, view) as AppCompatImageView?)
            ?: missingView(view, 2131362524)
        if ((ViewLookup.findChildViewById(2131362525, view) as AppCompatImageView?) == null) {
            missingView(view, 2131362525)
        }
        if ((ViewLookup.findChildViewById(2131362526, view) as AppCompatImageView?) == null) {
            missingView(view, 2131362526)
        }
        if ((ViewLookup.findChildViewById(2131362527, view) as AppCompatImageView?) == null) {
            missingView(view, 2131362527)
        }
        // Each presence check also checks the type. A view with this id that is not a RecyclerView
        // makes the cast throw ClassCastException rather than the missing-view error.
        if ((ViewLookup.findChildViewById(2131362821, view) as RecyclerView?) == null) {
            missingView(view, 2131362821)
        }
        if ((ViewLookup.findChildViewById(2131362970, view) as ConstraintLayout?) == null) {
            missingView(view, 2131362970)
        }
        if ((ViewLookup.findChildViewById(2131363025, view) as AppCompatTextView?) == null) {
            missingView(view, 2131363025)
        }
        if ((ViewLookup.findChildViewById(2131363037, view) as AppCompatTextView?) == null) {
            missingView(view, 2131363037)
        }
        if ((ViewLookup.findChildViewById(2131363067, view) as AppCompatTextView?) == null) {
            missingView(view, 2131363067)
        }
        if ((ViewLookup.findChildViewById(2131363076, view) as AppCompatTextView?) == null) {
            missingView(view, 2131363076)
        }
        if ((ViewLookup.findChildViewById(2131363084, view) as AppCompatTextView?) == null) {
            missingView(view, 2131363084)
        }
        if ((ViewLookup.findChildViewById(2131363091, view) as AppCompatTextView?) == null) {
            missingView(view, 2131363091)
        }
        if ((ViewLookup.findChildViewById(2131363092, view) as AppCompatTextView?) == null) {
            missingView(view, 2131363092)
        }
        if ((ViewLookup.findChildViewById(2131363095, view) as AppCompatTextView?) == null) {
            missingView(view, 2131363095)
        }
        if ((ViewLookup.findChildViewById(2131363111, view) as AppCompatTextView?) == null) {
            missingView(view, 2131363111)
        }
        // The argument order must match the binding constructor: the root, two cards, six layouts
        // and five images, in lookup order. The root must be a ConstraintLayout or the cast
        // throws.
        return FragmentHomeTutorialBinding(
            view as ConstraintLayout,
            cardView,
            secondCardView,
            firstLayout,
            secondLayout,
            thirdLayout,
            fourthLayout,
            fifthLayout,
            sixthLayout,
            firstImage,
            secondImage,
            thirdImage,
            fourthImage,
            fifthImage
        )
    }

    // Fails with the resource name of the first required view that the layout lacks.
    private fun missingView(view: View, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
