/*
 * Handles taps on the social tutorial pager screen by picking the next navigation destination from
 * the fragment's export type and personal pack flag. The index selects one of two nearly identical
 * behaviours. In both, personal packs go to the login action and other packs go to the export
 * action. The two differ only in the arguments given to the export action.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.SocialTutorialPagerFragment

class SocialTutorialClickListener(val fragment: SocialTutorialPagerFragment, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = fragment
        when (index) {
            0 -> {
                val exportType = fragment.exportType
                // A null export type skips both actions; the screen is popped instead.
                if (exportType != null) {
                    if (fragment.isPersonalPack) {
                        // Personal packs go through login first and carry both the tutorial type
                        // value and the export type.
                        val bundle = bundleOf("tutorialTypeArg" to fragment.tutorialType.value, "exportTypeArg" to exportType)
                        NavHostFragment.findNavController(fragment).navigate(R.id.action_openLogin, bundle, null)
                    } else {
                        val controller = NavHostFragment.findNavController(fragment)
                        val sticker_export_start = R.id.action_openExport
                        val v = fragment.exportType
                        // Index 0 passes only the export type to the export action, with no
                        // tutorial type argument.
                        val argBundle = Bundle()
                        argBundle.putString("exportTypeArg", v);
                        controller.navigate(sticker_export_start, argBundle, null)
                    }
                } else {
                    NavHostFragment.findNavController(fragment).popBackStack()
                }
            }
            else -> {
                val exportType = fragment.exportType
                if (exportType != null) {
                    if (fragment.isPersonalPack) {
                        val bundle = bundleOf("tutorialTypeArg" to fragment.tutorialType.value, "exportTypeArg" to exportType)
                        NavHostFragment.findNavController(fragment).navigate(R.id.action_openLogin, bundle, null)
                    } else {
                        // Unlike index 0, the export action here also receives the tutorial type
                        // value.
                        val bundle = bundleOf("tutorialTypeArg" to fragment.tutorialType.value, "exportTypeArg" to exportType)
                        NavHostFragment.findNavController(fragment).navigate(R.id.action_openExport, bundle, null)
                    }
                } else {
                    NavHostFragment.findNavController(fragment).popBackStack()
                }
            }
        }
    }
}
