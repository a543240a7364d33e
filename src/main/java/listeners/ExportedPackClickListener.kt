package listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.dialogs.ExportedPackDialog

/**
 * Clicks of the exported-pack dialog. Kind 0 closes it; kind 1 confirms the note and closes it;
 * kind 2 opens WhatsApp, where the pack was just added, and closes it.
 */
class ExportedPackClickListener(private val dialog: ExportedPackDialog, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            2 -> {
                val context = dialog.requireContext()
                val intent = context.packageManager.getLaunchIntentForPackage("com.whatsapp")
                if (intent != null) {
                    try {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(context, context.getString(R.string.no_integration), Toast.LENGTH_LONG).show()
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.no_integration), Toast.LENGTH_LONG).show()
                }
                dialog.dismiss()
            }
            else -> dialog.dismiss()
        }
    }
}
