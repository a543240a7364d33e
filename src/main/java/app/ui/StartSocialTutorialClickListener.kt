package app.ui

import android.os.Bundle
import android.view.View
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.StartSocialTutorialFragment

/**
 * Indexes 0 to 3 all start the tutorial. Any other index runs the export path.
 */
class StartSocialTutorialClickListener(val fragment: StartSocialTutorialFragment, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = fragment
        when (index) {
            0 -> {
                fragment.startTutorial()
            }
            1 -> {
                fragment.startTutorial()
            }
            2 -> {
                fragment.startTutorial()
            }
            3 -> {
                fragment.startTutorial()
            }
            else -> {
                val exportType = fragment.exportType
                if (exportType != null) {
                    // Personal packs go to login with both args. Others go to export with only
                    // exportTypeArg.
                    if (fragment.isPersonalPack) {
                        val bundle = X0.a_2.d("tutorialTypeArg" to fragment.tutorialType.value, "exportTypeArg" to exportType)
                        q2.i_2.d(fragment).m(R.id.action_start_social_tutorial_to_social_login, bundle, null)
                    } else {
                        val controller = q2.i_2.d(fragment)
                        val v = fragment.exportType
                        val argBundle = Bundle()
                        argBundle.putString("exportTypeArg", v)
                        controller.m(R.id.action_start_social_tutorial_to_social_export, argBundle, null)
                    }
                } else {
                    // Without an export type neither action is used, and p() is called instead.
                    q2.i_2.d(fragment).p()
                }
            }
        }
    }
}
