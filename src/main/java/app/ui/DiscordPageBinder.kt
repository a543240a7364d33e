/*
 * Builds a FragmentDiscordPageBinding from a root view by looking up five children by id in a
 * nested chain. It returns the binding only when all of them are present, and otherwise throws a
 * NullPointerException naming the first missing one.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.callback.UnaryCallback
import com.braritor.emojiup.R
import app.binding.FragmentDiscordPageBinding
import androidx.viewbinding.ViewBindings

object DiscordPageBinder:UnaryCallback{

    override fun invoke(p1: Any?): FragmentDiscordPageBinding {
        val v = p1 as View
        // id always holds the id currently being looked up, so the exception message names the
        // view that was not found.
        var id = R.id.accesLinearlayout
        (ViewBindings.findChildViewById<ConstraintLayout>(v, id))?.let { q0 ->
            id = R.id.imageView32
            (ViewBindings.findChildViewById<AppCompatImageView>(v, id))?.let { q1 ->
                id = R.id.imageViewtwo
                (ViewBindings.findChildViewById<AppCompatImageView>(v, id))?.let { q2 ->
                    id = R.id.loadAdTextView
                    // loadAdTextView must exist for the binding to be built, but it is not passed
                    // into the binding.
                    if ((ViewBindings.findChildViewById<AppCompatTextView>(v, id)) != null) {
                        id = R.id.textView_post
                        (ViewBindings.findChildViewById<AppCompatTextView>(v, id))?.let { q4 ->
                            return FragmentDiscordPageBinding(
                                v as ConstraintLayout,
                                q0,
                                q1,
                                q2,
                                q4,
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                v.getResources().getResourceName(id)
            )
        )
    }

}
