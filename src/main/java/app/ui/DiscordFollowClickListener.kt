/*
 * Handles a click on the Discord page. With kind 0 it pops the navigation back stack. Any other
 * kind records that the user chose to follow and opens the Discord URL.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.DiscordPageFragment
import navigation.NavHelper
import prefs.AppPrefs

class DiscordFollowClickListener(
    private val fragment:DiscordPageFragment,
    private val kind:Int)
:View.OnClickListener{

    override fun onClick(p0:View) {
        when(kind){
            0 ->{
                NavHelper.findNavController(fragment).popBackStack()
            }
            else ->{
                // The flag is committed synchronously before the launch, so it stays set even when
                // no app can open the URL.
                AppPrefs.sharedPreferences.edit().apply {
                    putBoolean("FOLLOW_DISCORD",true)
                }.commit()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.discord_url)))
                try {
                    fragment.resultLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) { }
            }
        }
    }

}
