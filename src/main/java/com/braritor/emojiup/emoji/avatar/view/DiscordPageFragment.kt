/*
 * Shows the follow-on-Discord page: an asset image, an HTML-formatted description, a follow button
 * handled by a shared click listener, and a next button that moves on to the story screen. All
 * wiring happens in onViewCreated, after the layout passed to the constructor has been inflated.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import coil.load
import com.braritor.emojiup.R
import app.binding.FragmentDiscordPageBinding
import app.ui.DiscordFollowClickListener
import viewbinding.viewBinding

class DiscordPageFragment : Fragment(R.layout.fragment_discord_page) {

    private val binding: FragmentDiscordPageBinding by viewBinding(FragmentDiscordPageBinding::bind)

    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // use closes the asset stream after decoding. createFromStream returns null when the bytes
        // don't decode, and that case becomes an exception rather than an empty image.
        val drawable = requireContext().resources.assets.open("emoji_discord.png").use { Drawable.createFromStream(it, null) }
            ?: throw Exception("drawable is null")
        binding.emojiImage.load(drawable)
        binding.descriptionText.text = Html.fromHtml(getString(R.string.text_follow_us_to_discord))

        // Follow stores FOLLOW_DISCORD, so Discord packs unlock, and opens the Discord url.
        binding.discordButton.setOnClickListener(DiscordFollowClickListener(this, 1))
        binding.nextButton.setOnClickListener {
            findNavController().navigate(R.id.emojiStoryFragment, Bundle())
        }
    }
}
