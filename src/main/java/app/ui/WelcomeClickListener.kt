/*
 * Handles two click actions on the welcome screen, chosen by kind, and the argument must be a
 * View. Kind 0 asks for an in-app review once, and later clicks navigate to the survey paywall.
 * Any other kind opens the terms page through an ACTION_VIEW intent.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.listeners.TaskCompleteListener
import com.google.android.play.core.review.ReviewManagerFactory
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.WelcomeEmojiFragment

class WelcomeClickListener(val fragment: WelcomeEmojiFragment, val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val result = Unit
        val owner = fragment
        val selector = kind
        val view = o as View
        when (selector) {
            0 -> {
                val delegatedProperties = WelcomeEmojiFragment.delegatedProperties
                // The flag is cleared before the review flow starts, so the next click navigates
                // even if the flow is still pending. What happens when the request completes is
                // left to TaskCompleteListener, which is built with code 16, the fragment and the
                // manager.
                if (owner.shouldRequestReview) {
                    try {
                        owner.shouldRequestReview = false
                        val reviewManager = ReviewManagerFactory.create(owner.requireContext())
                        val task = reviewManager.requestReviewFlow()
                        task.addOnCompleteListener(
                            TaskCompleteListener(
                                16,
                                owner,
                                reviewManager
                            )
                        )
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                } else {
                    owner.findNavController()
                        .navigate(R.id.action_welcome_to_paywallSurvery, null, null as NavOptions?)
                }
                return result
            }
            else -> {
                val delegatedProperties = WelcomeEmojiFragment.delegatedProperties
                val uri = Uri.parse("https://legal.example/terms-and-conditions")
                // If no installed app can handle the VIEW intent, startActivity throws
                // ActivityNotFoundException, and this branch does not catch it.
                owner.startActivity(Intent("android.intent.action.VIEW", uri))
                return result
            }
        }
    }
}
