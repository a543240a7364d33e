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
import com.braritor.emojiup.databinding.CollectionsFragmentBinding
import util.ResultUtil

/**
 * Builds a CollectionsFragmentBinding from an inflated root by looking up each required child in a
 * fixed order.
 */
object CollectionsBinder:UnaryCallback{

    override fun invoke(p1: Any?): Any {
        val v = p1 as View
        // id is reassigned before every lookup, so the exception names the first view that is
        // missing.
        var id = R.id.animationView
        (ResultUtil.findChildViewById(id, v) as LottieAnimationView?)?.let { q0 ->
            id = R.id.placeholderAnim
            (ResultUtil.findChildViewById(id, v) as LottieAnimationView?)?.let { q1 ->
                id = R.id.retryButton
                (ResultUtil.findChildViewById(id, v) as Button?)?.let { q2 ->
                    id = R.id.errorCard
                    (ResultUtil.findChildViewById(id, v) as CardView?)?.let { q3 ->
                        id = R.id.progressBar
                        (ResultUtil.findChildViewById(id, v) as ProgressBar?)?.let { q4 ->
                            id = R.id.stickerCollectionList
                            (ResultUtil.findChildViewById(id, v) as RecyclerView?)?.let { q5 ->
                                id = R.id.textView
                                // The text view must be present, but it is not passed into the
                                // binding.
                                if ((ResultUtil.findChildViewById(id, v) as AppCompatTextView?) != null) {
                                    // A root that is not a ConstraintLayout throws
                                    // ClassCastException here instead of the NullPointerException
                                    // below.
                                    return CollectionsFragmentBinding(
                                        v as ConstraintLayout,
                                        q0,
                                        q1,
                                        q2,
                                        q3,
                                        q4,
                                        q5,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returns null. getResourceName turns the id into a
        // readable name for the message.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                v.getResources().getResourceName(id)
            )
        )
    }

}
