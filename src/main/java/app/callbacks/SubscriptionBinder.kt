/*
 * Builds a SubscriptionFragmentNewBinding from an inflated view by checking thirteen children by
 * numeric id in a fixed order, failing on the first absent one. Seven of them, a Button, an
 * ImageView, a PlayerView, a RecyclerView and three TextViews, go into the binding together with
 * the root cast to ConstraintLayout; the other six only have to exist. The id variable is set
 * before every lookup so the thrown exception can name the missing view.
 */
package app.callbacks

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.SubscriptionFragmentNewBinding
import com.google.android.exoplayer2.ui.PlayerView

/** ViewBinding allocator for the subscription layout; fails on the first missing required child view. */
internal object SubscriptionBinder : (View) -> SubscriptionFragmentNewBinding {
    /**
     * The ids are literal integers, so they must match the generated ids of the inflated layout; a
     * mismatch shows up as the exception below, not at compile time.
     */
    override fun invoke(view: View): SubscriptionFragmentNewBinding {
        // Holds the id of the child currently looked up, so a failure can name it.
        var id = 2131362057
        // The first check is a presence-only ConstraintLayout; nothing after it runs if it is
        // absent.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
            id = 2131362101
            val button = ViewBindings.findChildViewById<Button>(view, id)
            if (button != null) {
                id = 2131362491
                val image = ViewBindings.findChildViewById<ImageView>(view, id)
                if (image != null) {
                    id = 2131362763
                    // A PlayerView child from ExoPlayer's UI library is required, so the layout
                    // must include one.
                    val player = ViewBindings.findChildViewById<PlayerView>(view, id)
                    if (player != null) {
                        id = 2131362820
                        val recycler = ViewBindings.findChildViewById<RecyclerView>(view, id)
                        if (recycler != null) {
                            id = 2131362913
                            val firstText = ViewBindings.findChildViewById<TextView>(view, id)
                            if (firstText != null) {
                                id = 2131363015
                                // This and the next two text lookups are presence checks whose
                                // results are discarded.
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    id = 2131363016
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        id = 2131363017
                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                            id = 2131363046
                                            val secondText = ViewBindings.findChildViewById<TextView>(view, id)
                                            if (secondText != null) {
                                                id = 2131363050
                                                // Two more presence-only text checks sit between the
                                                // second and third stored text views.
                                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                    id = 2131363059
                                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                        id = 2131363088
                                                        val thirdText = ViewBindings.findChildViewById<TextView>(view, id)
                                                        if (thirdText != null) {
                                                            // Argument order decides which found view fills each
                                                            // binding field; swapping firstText and secondText
                                                            // here would silently wire the wrong views.
                                                            return SubscriptionFragmentNewBinding(
                                                                view as ConstraintLayout,
                                                                button,
                                                                image,
                                                                player,
                                                                recycler,
                                                                firstText,
                                                                secondText,
                                                                thirdText,
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the failing child's id; for example, if the RecyclerView lookup returns null,
        // its name is reported and the remaining lookups are skipped.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
