/*
 * Gives the welcome screen's two exits, to home and to the emoji welcome screen, each as
 * argument-free NavDirections.
 */
package com.braritor.emojiup.emoji.avatar.view

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.braritor.emojiup.R

/** Navigation actions of the welcome screen. */
class WelcomeFragmentDirections private constructor() {
    /**
     * With the constructor private, this companion is the only way in.
     */
    companion object {
        fun actionFragmentWelcomeToFragmentHome(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragmentWelcome_to_fragmentHome)

        fun actionFragmentWelcomeToFragmentWelcomeEmoji(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragmentWelcome_to_fragmentWelcomeEmoji)
    }
}
