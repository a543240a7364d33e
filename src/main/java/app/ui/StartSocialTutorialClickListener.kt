/*
 * Handles taps on the start social tutorial screen, with the index picking the behaviour. Indexes
 * 0 through 3 all just advance the tutorial through the fragment's navigateNext. Any other index
 * finishes the tutorial by sending personal packs to login and other packs to export.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.StartSocialTutorialFragment

class StartSocialTutorialClickListener(val fragment: StartSocialTutorialFragment, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = fragment
        when (index) {
            0 -> {
                fragment.navigateNext()
            }
            1 -> {
                fragment.navigateNext()
            }
            2 -> {
                fragment.navigateNext()
            }
            3 -> {
                fragment.navigateNext()
            }
            else -> {
                // The export type is checked once for null here, then read again below to build
                // the export bundle.
                val exportType = fragment.exportType
                if (exportType != null) {
                    if (fragment.isPersonalPack) {
                        // The login action carries both the tutorial type value and the export
                        // type, while the export action below gets only the export type.
                        val bundle = bundleOf("tutorialTypeArg" to fragment.tutorialType.value, "exportTypeArg" to exportType)
                        NavHostFragment.findNavController(fragment).navigate(R.id.action_start_social_tutorial_to_social_login, bundle, null)
                    } else {
                        val controller = NavHostFragment.findNavController(fragment)
                        val v = fragment.exportType
                        val argBundle = Bundle()
                        argBundle.putString("exportTypeArg", v)
                        controller.navigate(R.id.action_start_social_tutorial_to_social_export, argBundle, null)
                    }
                } else {
                    // Without an export type neither action is used; the screen is popped instead.
                    NavHostFragment.findNavController(fragment).popBackStack()
                }
            }
        }
    }
}
