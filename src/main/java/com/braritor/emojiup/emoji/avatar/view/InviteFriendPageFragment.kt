/*
 * Runs the invite-a-friend page. Each sharing route first records an invite for the pack held in
 * the activity view model, then hands the store link to a share target. sendInvite is that
 * recording step: it inserts a collection row keyed by the pack id and marks the selected
 * collection FREE. The binding exists only between onCreateView and onDestroyView, which is why
 * each view access in onViewCreated dereferences it.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import coil.load
import com.braritor.emojiup.R
import app.binding.FragmentInviteFriendPageBinding
import app.paywall.ActivityViewModel
import app.paywall.RepositoryViewModel
import app.sticker.CollectionType
import app.ui.InviteFriendClickListener

class InviteFriendPageFragment : Fragment() {
    /**
     * Cleared in onDestroyView because the fragment can outlive its view on the back stack.
     * Keeping the binding would keep the old view tree alive.
     */
    private var binding: FragmentInviteFriendPageBinding? = null
    private val viewModel by viewModels<RepositoryViewModel>()
    private lateinit var activityViewModel: ActivityViewModel

    @Suppress("unused")
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) sendInvite()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        FragmentInviteFriendPageBinding.inflate(inflater, container, false).apply {
            binding = this
            return this.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityViewModel = ViewModelProvider(requireActivity())[ActivityViewModel::class.java]
        val drawable = requireContext().resources.assets.open("emoji_invite_friends.png").use { Drawable.createFromStream(it, null) }
            ?: throw Exception("drawable is null")
        binding!!.emojiImage.load(drawable)
        binding!!.descriptionText.text = Html.fromHtml(getString(R.string.text_invite_friend_to_add_as_favorite))
        binding!!.backButton.setOnClickListener(InviteFriendClickListener(this, 0))
        // Every share records the invite first, so the pack unlocks for this user.
        binding!!.inviteButton.setOnClickListener(InviteFriendClickListener(this, 2))
        binding!!.snapchatButton.setOnClickListener(InviteFriendClickListener(this, 1))
        binding!!.shareButton.setOnClickListener {
            sendInvite()
            // The app name and store link, separated by a blank line, are sent as plain text
            // through the system chooser.
            val inviteText = "Join me in the ${getString(R.string.app_name)} app\n\n${getString(R.string.google_play_url)}"
            val sharingIntent = Intent(Intent.ACTION_SEND)
            val sendIntent = Intent.createChooser(sharingIntent, getString(R.string.text_invite_friend_to_add_as_favorite))
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_TEXT, inviteText)
            startActivity(sendIntent)
        }
        binding!!.messengerButton.setOnClickListener {
            sendInvite()
            // Share to facebook Messenger
            var messengerLink = "fb-messenger://share?link=${getString(R.string.google_play_url)}"
            // The fb-messenger scheme link carries the store URL as its link parameter. It
            // resolves only when an installed app handles that scheme.
            var messengerIntent = Intent(Intent.ACTION_VIEW)
            messengerIntent.data = Uri.parse(messengerLink)
            // Without Messenger the link falls back to the generic share.
            try {
                startActivity(messengerIntent)
            } catch (e: ActivityNotFoundException) {
                // it is the clicked button, passed to the fallback listener as the click source.
                InviteFriendClickListener(this, 3).onClick(it)
            }
        }
    }

    fun sendInvite() {
        // The pack on screen in the detail: its identifier is the invited row's key.
        val animId = activityViewModel.packId.value ?: return
        // The insert runs before the selection check. With packId p1 and no selected collection,
        // the row for p1 is still stored and only the FREE update is skipped. A null packId skips
        // both steps.
        viewModel.collectionInsert(identifier = animId)
        val collection = activityViewModel.selectedCollection.value ?: return
        collection.type = CollectionType.FREE
        activityViewModel.selectedCollection.value = collection
    }
}
