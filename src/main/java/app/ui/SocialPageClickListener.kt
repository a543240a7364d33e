/*
 * Handles taps on the social page. Actions 0 and 1 record the visit in preferences and open a
 * profile page, trying the platform's own app first. Any other action navigates up.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import prefs.AppPrefs
import com.braritor.emojiup.emoji.avatar.view.SocialPageFragment

class SocialPageClickListener(private val fragment: SocialPageFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                // The visit is stored before any activity starts, so it is recorded even if
                // nothing opens.
                AppPrefs.sharedPreferences.edit(commit = true) {
                    putBoolean("VISIT_SOCIAL", true)
                }

                val uri = "https://instagram.com/exampleaccount".toUri()
                val likeIng = Intent(Intent.ACTION_VIEW, uri)

                // Fixing the package means only that app may handle the intent. If it is not
                // installed, startActivityForResult throws ActivityNotFoundException.
                likeIng.setPackage("com.instagram.android")

                try {
                    fragment.startActivityForResult(likeIng, 123)
                } catch (e: ActivityNotFoundException) {
                    // The retry drops the package, so any app that handles the URL, such as a
                    // browser, can open it. The result still arrives with request code 123.
                    fragment.startActivityForResult(Intent(Intent.ACTION_VIEW, uri), 123)
                }
            }
            1 -> {
                AppPrefs.sharedPreferences.edit(commit = true) {
                    putBoolean("VISIT_SOCIAL", true)
                }

                val uri = "https://vm.tiktok.com/EXAMPLE/".toUri()
                val likeIng = Intent(Intent.ACTION_VIEW, uri)

                // This uses the same app-first, URL-fallback pattern as action 0, with a different
                // app package and URL.
                likeIng.setPackage("com.zhiliaoapp.musically")

                try {
                    fragment.startActivityForResult(likeIng, 123)
                } catch (e: ActivityNotFoundException) {
                    fragment.startActivityForResult(Intent(Intent.ACTION_VIEW, uri), 123)
                }
            }
            else -> fragment.findNavController().navigateUp()
        }
    }
}
