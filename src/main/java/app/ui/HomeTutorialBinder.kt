/*
 * Turns an inflated home tutorial layout's root view into a FragmentHomeTutorialBinding by looking
 * up child views by raw integer resource id. invoke runs all the lookups in ascending id order and
 * stops at the first child that is absent. missingView turns that id into its resource name and
 * throws a NullPointerException. Thirteen of the found children go to the binding's constructor
 * with the root. The other lookups only confirm that the view exists and then discard it. Because
 * the ids are literals rather than R fields, they must be kept in step with the layout's generated
 * ids by hand.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentHomeTutorialBinding
import app.util.callback.UnaryCallback
import androidx.viewbinding.ViewBindings

object HomeTutorialBinder : UnaryCallback {
    /**
     * Each lookup either yields a non-null view or ends the call, so every value passed to the
     * constructor is non-null.
     */
    override operator fun invoke(p1: Any?): FragmentHomeTutorialBinding {
        // A null view throws here, before any child lookup.
        val view = p1 as View
        // The two card views come first. If both 2131362130 and 2131362131 are absent, the
        // exception names only 2131362130, because the lookup for 2131362131 never runs.
        val cardView = (ViewBindings.findChildViewById<CardView>(view, 2131362130))
            ?: missingView(view, 2131362130)
        val secondCardView = (ViewBindings.findChildViewById<CardView>(view, 2131362131))
            ?: missingView(view, 2131362131)
        val firstLayout = (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362181))
            ?: missingView(view, 2131362181)
        val secondLayout = (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362182))
            ?: missingView(view, 2131362182)
        // This and the next two layout ids are checked for presence only, so removing them from
        // the layout breaks binding even though no field holds them.
        if ((ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362187)) == null) {
            missingView(view, 2131362187)
        }
        if ((ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362188)) == null) {
            missingView(view, 2131362188)
        }
        if ((ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362189)) == null) {
            missingView(view, 2131362189)
        }
        // The kept layouts resume here, with the third through sixth filling the binding's layout
        // slots in this order.
        val thirdLayout = (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362198))
            ?: missingView(view, 2131362198)
        val fourthLayout = (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362202))
            ?: missingView(view, 2131362202)
        val fifthLayout = (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362203))
            ?: missingView(view, 2131362203)
        val sixthLayout = (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362206))
            ?: missingView(view, 2131362206)
        // Three image views are kept here. A later image, 2131362522, fills the fourth image slot,
        // so the slot numbers do not follow the id gaps.
        val firstImage = (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362476))
            ?: missingView(view, 2131362476)
        val secondImage = (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362477))
            ?: missingView(view, 2131362477)
        val thirdImage = (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362479))
            ?: missingView(view, 2131362479)
        // The image checks from here to 2131362527 alternate between kept views and views that are
        // checked for presence only.
        if ((ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362520)) == null) {
            missingView(view, 2131362520)
        }
        val fourthImage = (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362522))
            ?: missingView(view, 2131362522)
        if ((ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362523)) == null) {
            missingView(view, 2131362523)
        }
        val fifthImage = (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362524))
            ?: missingView(view, 2131362524)
        if ((ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362525)) == null) {
            missingView(view, 2131362525)
        }
        if ((ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362526)) == null) {
            missingView(view, 2131362526)
        }
        if ((ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362527)) == null) {
            missingView(view, 2131362527)
        }
        // The RecyclerView must be present but is not exposed by the binding, so no caller can
        // reach it through this binding.
        if ((ViewBindings.findChildViewById<RecyclerView>(view, 2131362821)) == null) {
            missingView(view, 2131362821)
        }
        if ((ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362970)) == null) {
            missingView(view, 2131362970)
        }
        // Nine text views are required by presence only, and none of them is passed to the
        // binding.
        if ((ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363025)) == null) {
            missingView(view, 2131363025)
        }
        if ((ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363037)) == null) {
            missingView(view, 2131363037)
        }
        if ((ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363067)) == null) {
            missingView(view, 2131363067)
        }
        if ((ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363076)) == null) {
            missingView(view, 2131363076)
        }
        if ((ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363084)) == null) {
            missingView(view, 2131363084)
        }
        if ((ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363091)) == null) {
            missingView(view, 2131363091)
        }
        if ((ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363092)) == null) {
            missingView(view, 2131363092)
        }
        if ((ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363095)) == null) {
            missingView(view, 2131363095)
        }
        if ((ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363111)) == null) {
            missingView(view, 2131363111)
        }
        // The constructor argument order must match FragmentHomeTutorialBinding's parameter order
        // exactly. The root cast throws ClassCastException if the root is not a ConstraintLayout.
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
        // An id that the resources do not know throws Resources.NotFoundException here, before the
        // NullPointerException is built.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
