/*
 * Builds a CollectionsFragmentBinding from an inflated root view by looking up seven required
 * children by id, each lookup nested inside the previous one's let. The binding is returned, with
 * the root cast to ConstraintLayout, only when every lookup is non-null. Otherwise the chain falls
 * through to a NullPointerException that names the missing child's resource.
 */
package app.ui

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.callback.UnaryCallback
import com.airbnb.lottie.LottieAnimationView
import com.braritor.emojiup.R
import app.binding.CollectionsFragmentBinding
import androidx.viewbinding.ViewBindings

object CollectionsBinder:UnaryCallback{

    /**
     * The result is typed Any, so callers must cast it. A child found under an id but of another
     * type fails its cast with ClassCastException and never reaches the NullPointerException.
     */
    override fun invoke(p1: Any?): Any {
        val v = p1 as View
        // id is reassigned just before each lookup, so after a failed lookup it holds the missing
        // view's id. For example, if progressBar is absent, id is R.id.progressBar when the chain
        // ends.
        var id = R.id.animationView
        (ViewBindings.findChildViewById<View>(v, id) as LottieAnimationView?)?.let { q0 ->
            id = R.id.placeholderAnim
            (ViewBindings.findChildViewById<View>(v, id) as LottieAnimationView?)?.let { q1 ->
                id = R.id.retryButton
                (ViewBindings.findChildViewById<View>(v, id) as Button?)?.let { q2 ->
                    id = R.id.errorCard
                    (ViewBindings.findChildViewById<View>(v, id) as CardView?)?.let { q3 ->
                        id = R.id.progressBar
                        (ViewBindings.findChildViewById<View>(v, id) as ProgressBar?)?.let { q4 ->
                            id = R.id.stickerCollectionList
                            (ViewBindings.findChildViewById<View>(v, id) as RecyclerView?)?.let { q5 ->
                                id = R.id.textView
                                // The text view is the premium label.
                                (ViewBindings.findChildViewById<View>(v, id) as AppCompatTextView?)?.let { q6 ->
                                    return CollectionsFragmentBinding(
                                        v as ConstraintLayout,
                                        q0,
                                        q1,
                                        q2,
                                        q3,
                                        q4,
                                        q5,
                                        q6,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after a failed lookup, because a complete chain returns from the
        // innermost let.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                v.getResources().getResourceName(id)
            )
        )
    }

}
