package app.listeners

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.braritor.emojiup.R

/**
 * Handles the result of requestReviewFlow for a screen that is not the editor: a successful
 * request launches the review flow. Kind 16 is the welcome screen's: once the flow ends, it moves on
 * to the survey paywall. A failed request leaves the screen as it is (its next tap moves on).
 */
class TaskCompleteListener(
    private val kind: Int,
    private val fragment: Fragment,
    private val manager: ReviewManager
) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        if (!task.isSuccessful || !fragment.isAdded) {
            return
        }
        val reviewInfo: ReviewInfo = task.result ?: return
        val flow = manager.launchReviewFlow(fragment.requireActivity(), reviewInfo)
        flow.addOnCompleteListener {
            // The user may have left the screen while the flow ran; only a screen still shown
            // moves on.
            if (kind == 16 && fragment.isResumed) {
                fragment.findNavController().navigate(R.id.action_welcome_to_paywallSurvery)
            }
        }
    }
}
