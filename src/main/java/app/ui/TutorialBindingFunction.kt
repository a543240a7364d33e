/*
 * Builds a FragmentTutorialBinding from a root view by looking up each required child in turn. The
 * lookups nest, so the first missing view stops the search. Its ID is turned into a resource name
 * for the thrown exception.
 */
package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import app.binding.TutorialCardsBinding
import app.binding.CardItemBinding
import app.binding.FragmentTutorialBinding
import kotlin.jvm.internal.FunctionReferenceImpl
import com.braritor.emojiup.emoji.avatar.R

// Function reference to FragmentTutorialBinding.bind with the view lookups written out.
class TutorialBindingFunction(i: Int, c: Class<*>, s: String, s1: String, i1: Int) :
    FunctionReferenceImpl(i, c, s, s1, i1), (Any?) -> Any? {

    /**
     * The view passed in must be the tutorial layout root. It is cast to CoordinatorLayout only
     * after every child is found.
     */
    override fun invoke(p1: Any?): Any? {
        val view = p1 as View
        // id always holds the ID of the lookup being tried. When a lookup fails, control falls
        // through to the throw at the end, which reports that exact view.
        var id = R.id.tutorial_avatar_layout
        val layout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.tutorial_avatar_layout)
        if (layout != null) {
            id = R.id.tutorial_basis_image
            val view1 = ViewBindings.findChildViewById<ImageView>(view, R.id.tutorial_basis_image)
            if (view1 != null) {
                id = R.id.tutorial_eyes_image
                val view2 = ViewBindings.findChildViewById<ImageView>(view, R.id.tutorial_eyes_image)
                if (view2 != null) {
                    id = R.id.tutorial_mouth_image
                    val view3 = ViewBindings.findChildViewById<ImageView>(view, R.id.tutorial_mouth_image)
                    if (view3 != null) {
                        id = R.id.tutorial_cards_layout
                        val view4 = ViewBindings.findChildViewById<View>(view, R.id.tutorial_cards_layout)
                        if (view4 != null) {
                            // The cards panel is found as a plain View and then cast, so a
                            // non-ConstraintLayout view here throws a ClassCastException.
                            val layout1 = view4 as ConstraintLayout
                            var id1 = R.id.tutorial_first_card
                            // id1 plays the same role as id, but for children of the cards panel.
                            // If the first card is missing, it still holds tutorial_first_card
                            // when the throw is reached.
                            val view5 = ViewBindings.findChildViewById<View>(view4, R.id.tutorial_first_card)
                            if (view5 != null) {
                                // Each card is bound through CardItemBinding. Its own lookups may
                                // throw before this function's message is built.
                                val cardBinding = CardItemBinding.bind(view5)
                                val view6 = ViewBindings.findChildViewById<View>(view4, R.id.tutorial_second_card)
                                if (view6 != null) {
                                    val cardBinding1 = CardItemBinding.bind(view6)
                                    // This TextView is only checked for presence and is not passed
                                    // on to TutorialCardsBinding.
                                    if (ViewBindings.findChildViewById<TextView>(view4, R.id.tutorial_cards_text) != null) {
                                        val panelBinding = TutorialCardsBinding(layout1, cardBinding, cardBinding1)
                                        return FragmentTutorialBinding(view as CoordinatorLayout, layout, view1, view2, view3, panelBinding)
                                    }
                                    id1 = R.id.tutorial_cards_text
                                } else {
                                    id1 = R.id.tutorial_second_card
                                }
                            }
                            // The name is resolved through the panel's resources, and the
                            // exception names the missing child of the panel.
                            val resourceName = view4.resources.getResourceName(id1)
                            throw NullPointerException("Missing required view with ID: $resourceName")
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        /**
         * One shared instance, given arity 1, the owner class, and the bind name and JVM signature
         * it refers to.
         */
        @JvmField
        val INSTANCE = TutorialBindingFunction(
            1,
            FragmentTutorialBinding::class.java,
            "bind",
            "bind(Landroid/view/View;)Lapp/binding/FragmentTutorialBinding;",
            0
        )
    }
}
