/*
 * Turns an inflated editor root view into an EditorFragmentBinding, and is used as a plain (View)
 * -> EditorFragmentBinding function through the shared BINDER. Most views are looked up under the
 * root. Three menu views are looked up under left_menu_layout and wrapped into a
 * LeftMenuLayoutBinding before the outer binding is built. The root itself is cast and fills two
 * constructor slots. Lookups and casts run strictly top to bottom, and the first failure ends the
 * bind, so the reported error depends on this order.
 */
package app.editor

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.EditorFragmentBinding
import app.binding.LeftMenuLayoutBinding
import com.braritor.emojiup.R

/**
 * Builds EditorFragmentBinding by looking up every required view. A missing ID throws
 * NullPointerException naming the resource, so a layout mismatch fails when binding.
 */
class EditorBindingFactory: (View) -> EditorFragmentBinding {
    /**
     * Nothing is cached between calls. Each invocation repeats every lookup and returns a new
     * binding built from the given root.
     */
    override fun invoke(rootView: View): EditorFragmentBinding {
        val id = R.id.background_image
        val backgroundImage = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id)
            )

        val id2 = R.id.background_override
        val backgroundOverride = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id2)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id2)
            )

        // The container_item_2 view fills the layerImage slot, which is the fourth constructor
        // argument below.
        val id3 = R.id.container_item_2
        val layerImage = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id3)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id3)
            )

        val id4 = R.id.container_stroke
        val stroke = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id4)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id4)
            )

        // Only checked for presence; not passed to the binding.
        val id5 = R.id.editor_layout
        ViewBindings.findChildViewById<ConstraintLayout>(rootView, id5)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id5)
            )

        val id6 = R.id.left_menu_layout
        // This lookup asks for a plain View because only its children matter here. Its real type
        // is enforced later by the ConstraintLayout cast.
        val leftMenuLayout = ViewBindings.findChildViewById<View>(rootView, id6)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id6)
            )

        // Looked up inside left_menu_layout, not the root.
        val menuIconId = R.id.left_menu_icon
        // For the three left-menu lookups, the error message takes its resource name from
        // leftMenuLayout's resources rather than the root's.
        val menuIcon = ViewBindings.findChildViewById<AppCompatImageView>(leftMenuLayout, menuIconId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + leftMenuLayout.resources.getResourceName(menuIconId)
            )

        val menuButtonId = R.id.left_menu_button
        val menuButton = ViewBindings.findChildViewById<AppCompatButton>(leftMenuLayout, menuButtonId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + leftMenuLayout.resources.getResourceName(menuButtonId)
            )

        val menuImageId = R.id.left_menu_image
        val menuImage = ViewBindings.findChildViewById<ImageView>(leftMenuLayout, menuImageId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + leftMenuLayout.resources.getResourceName(menuImageId)
            )

        // left_menu_layout must be a ConstraintLayout, or this cast throws.
        val leftMenuViews = LeftMenuLayoutBinding(leftMenuLayout as ConstraintLayout, menuIcon, menuButton, menuImage)

        // This lookup runs after the left-menu cast. A left_menu_layout that is not a
        // ConstraintLayout throws ClassCastException before layers_container is ever checked.
        val id7 = R.id.layers_container
        val layersContainer =
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, id7)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id7)
                )

        // The close button is requested as a plain View, so any view type with this ID satisfies
        // the binding.
        val id8 = R.id.button_close
        val closeButton = ViewBindings.findChildViewById<View>(rootView, id8)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id8)
            )


        // The root must be a MotionLayout. It is passed twice, as the binding root and as the
        // motion layout.
        val motionMainLayout = rootView as MotionLayout

        // Both recycler lookups come after the MotionLayout cast. If the root has the wrong type,
        // a missing recycler view is never reported, because the ClassCastException is thrown
        // first.
        val id9 = R.id.right_menu_recycler_view
        val rightMenuRecyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, id9)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id9)
            )

        // The right and left recycler views share the RecyclerView type and sit in adjacent
        // constructor slots, so swapping these IDs would still compile.
        val id10 = R.id.left_menu_recycler_view
        val leftMenuRecyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, id10)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id10)
            )

        // Arguments are positional and four are AppCompatImageView in a row, so a swapped order
        // still compiles.
        return EditorFragmentBinding(
            motionMainLayout,
            backgroundImage,
            backgroundOverride,
            layerImage,
            stroke,
            leftMenuViews,
            layersContainer,
            closeButton,
            motionMainLayout,
            rightMenuRecyclerView,
            leftMenuRecyclerView
        )
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every bind.
         */
        val BINDER = EditorBindingFactory()
    }
}
