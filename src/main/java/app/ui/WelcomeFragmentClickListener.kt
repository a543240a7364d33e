/*
 * Handles clicks on the welcome screen. The action number fixed at construction chooses between
 * opening an external page and moving along the navigation graph, and the clicked view is not
 * read.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.WelcomeFragment

class WelcomeFragmentClickListener(
    val fragment: WelcomeFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(p1: View?) {
        // Action 0 opens the terms page in an external viewer. Any other value navigates by a
        // fixed action id.
        when (action) {
            0 -> {
                fragment.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://legal.example/terms-and-conditions")
                    )
                )
            }
            else -> {
                // Throws IllegalArgumentException if the current destination has no such action,
                // as happens after a first tap has already navigated away.
                fragment.findNavController()
                    .navigate(ActionOnlyNavDirections(R.id.action_welcome_to_paywallSurvery))
            }
        }
    }
}
