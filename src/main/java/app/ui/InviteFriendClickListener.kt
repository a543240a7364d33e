/*
 * Handles clicks on the invite-friend page, with the action code fixed at construction choosing
 * the behaviour. Code 0 only pops the back stack. Every other code first calls the fragment's
 * sendInvite and then shares invite text. Code 1 uses Snapchat's Creative Kit, code 2 targets
 * WhatsApp directly, and any other code opens the system share chooser. Only codes 2 and above log
 * an invite_friend analytics event tagged with the share type.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.snap.creativekit.models.SnapLiveCameraContent
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.InviteFriendPageFragment
import com.snap.creativekit.SnapCreative

class InviteFriendClickListener(
    val fragment: InviteFriendPageFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(p1: View?) {
        // A negative or unlisted action falls into the generic branch, not into a no-op.
        when (action) {
            0 -> fragment.findNavController().popBackStack()
            1 -> {
                fragment.sendInvite()
                // The Snapchat share sets a caption and an attachment URL from string resources
                // and logs no analytics event.
                SnapCreative.getApi(fragment.requireContext())
                    .send(
                        SnapLiveCameraContent().apply {
                            captionText = fragment.resources.getString(R.string.invite_friend_snapchat_text)
                            attachmentUrl = fragment.getString(R.string.google_play_url)
                        }
                    )
                fragment.findNavController().popBackStack()
            }

            2 -> {
                fragment.sendInvite()
                val bundle = Bundle()
                bundle.putString("invite_friend_type", "whatsapp")
                Firebase.analytics.logEvent("invite_friend", bundle)
                val message = fragment.getString(R.string.invite_friend_text)
                // If WhatsApp is not installed, startActivity throws ActivityNotFoundException,
                // and the catch turns that into a short toast instead of a crash.
                try {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.setPackage("com.whatsapp")
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, message)
                    fragment.startActivity(intent)
                } catch (ex: Exception) {
                    Toast.makeText(
                        fragment.context,
                        R.string.invite_friend_whatsapp_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // The page is popped whether the WhatsApp intent started or failed.
                fragment.findNavController().popBackStack()
            }

            else -> {
                // This branch never pops the back stack, so the invite page stays visible under
                // the chooser.
                fragment.sendInvite()
                val bundle = Bundle()
                bundle.putString("invite_friend_type", "generic")
                Firebase.analytics.logEvent("invite_friend", bundle)
                // This intent has no package set, so any app that accepts text/plain can take the
                // share.
                val whatsappIntent = Intent()
                whatsappIntent.action = Intent.ACTION_SEND
                whatsappIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    fragment.getString(R.string.invite_friend_text)
                )
                whatsappIntent.type = "text/plain"
                // A null title gives the chooser the system's default heading.
                fragment.startActivity(Intent.createChooser(whatsappIntent, null))
            }
        }
    }
}
