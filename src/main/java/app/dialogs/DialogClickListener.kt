package app.dialogs

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.braritor.emojiup.R

/**
 * Clicks of the after-export dialogs: kind 1, the invite-a-friend action, closes the dialog and
 * opens the invite-friends page; any other kind only closes the dialog.
 */
class DialogClickListener(private val dialog: DialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val navController = NavHostFragment.findNavController(dialog)
        dialog.dismiss()
        if (kind == 1) {
            navController.navigate(R.id.tutorialInviteFriendsFragment)
        }
    }
}
