/*
 * Turns an integer action code into a click response. Code 0 moves from the home screen to the
 * categories screen, and codes 1 and 2 both move to the activities screen. Any other code opens a
 * store page through an ACTION_VIEW intent. The navigation controller is looked up from the
 * clicked view on every click.
 */
package app.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import com.braritor.emojiup.emoji.avatar.R
import navigation.NavHelper

class ActionClickListener(val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                NavHelper.findController(view)
                    .navigate(R.id.action_homeFragment_to_categoriesFragment, null, null)
            }

            1 -> {
                NavHelper.findController(view)
                    .navigate(R.id.action_homeFragment_to_activitiesFragment, null, null)
            }

            2 -> {
                NavHelper.findController(view)
                    .navigate(R.id.action_homeFragment_to_activitiesFragment, null, null)
            }

            else -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.emojiavatar")
                )
                view.context.startActivity(intent)
            }
        }
    }
}
