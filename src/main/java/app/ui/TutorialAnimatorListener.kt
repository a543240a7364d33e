/*
 * When the animation ends, reloads the tutorial's eyes images and starts the given animator again.
 * Starting it from the end callback makes the animation repeat for as long as it runs.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import com.braritor.emojiup.emoji.avatar.view.TutorialFragment

class TutorialAnimatorListener(val fragment: TutorialFragment, val animator: ObjectAnimator, val mode: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Both branches make the same calls, so mode does not change the behaviour.
        if (mode != 0) {
            super.onAnimationEnd(animation)
            TutorialFragment.loadEyesImages(fragment)
            animator.start()
        } else {
            super.onAnimationEnd(animation)
            TutorialFragment.loadEyesImages(fragment)
            animator.start()
        }
    }
}
