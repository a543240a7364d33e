/*
 * Gives the emoji welcome screen's single exit, to home, as argument-free NavDirections built from
 * the action id.
 */
package com.braritor.emojiup.emoji.avatar.view

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.braritor.emojiup.R

/** Navigation actions of the emoji welcome screen. */
class WelcomeEmojiFragmentDirections private constructor() {
    companion object {
        fun actionFragmentWelcomeEmojiToFragmentHome(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragmentWelcomeEmoji_to_fragmentHome)
    }
}
