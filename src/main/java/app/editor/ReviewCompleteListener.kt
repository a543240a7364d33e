/*
 * Handles the end of a Play in-app review request by launching the review flow. The private
 * closeOnFinish flag decides whether the editor closes afterwards.
 */
package app.editor

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.braritor.editor.views.EditorFragment

class ReviewCompleteListener private constructor(
    private val fragment: EditorFragment,
    private val manager: ReviewManager,
    private val closeOnFinish: Boolean
) : OnCompleteListener<ReviewInfo> {

    // Closes the editor when the request fails or the review flow ends
    constructor(fragment: EditorFragment, manager: ReviewManager) : this(fragment, manager, true)

    /**
     * Swapping the argument order selects the variant that never closes the editor, which
     * saveImage uses.
     */
    constructor(manager: ReviewManager, fragment: EditorFragment) : this(fragment, manager, false)

    override fun onComplete(task: Task<ReviewInfo>) {
        if (closeOnFinish) {
            if(!task.isSuccessful){
                fragment.closeEditor()
            }else{
                val reviewInfo: ReviewInfo? = task.result
                // A null result launches no flow, so in this case the editor is not closed.
                reviewInfo?.let {
                    val flow = manager.launchReviewFlow(fragment.requireActivity(),it)
                    // The listener runs on any completion of the flow, success or failure.
                    flow.addOnCompleteListener {
                        fragment.closeEditor()
                    }
                }
            }
        } else {
            // A failed request is ignored here: nothing is shown and the editor stays open.
            if(task.isSuccessful){
                val reviewInfo: ReviewInfo? = task.result
                reviewInfo?.let {
                    val flow = manager.launchReviewFlow(fragment.requireActivity(),it)
                    flow.addOnCompleteListener {
                    }
                }
            }
        }
    }
}
