/*
 * Builds the tutorial hub: two asset images and a set of buttons. Most buttons navigate straight
 * to one tutorial destination with an empty argument bundle, while the two cards and the
 * per-platform buttons share HomeTutorialClickListener, each with its own integer code. All setup
 * runs in onActivityCreated, after the view exists, so binding can reach it.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import coil.load
import com.braritor.emojiup.R
import app.binding.FragmentHomeTutorialBinding
import app.ui.HomeTutorialClickListener
import viewbinding.viewBinding

class HomeTutorialFragment : Fragment(R.layout.fragment_home_tutorial) {
    val binding: FragmentHomeTutorialBinding by viewBinding(FragmentHomeTutorialBinding::bind)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.packTutorialButton.setOnClickListener {
            findNavController().navigate(R.id.packTutorialFragment, Bundle())
        }
        // createFromStream yields null for undecodable data, so a decoding failure surfaces as an
        // exception. use closes the asset stream either way.
        val stickerDrawable = requireContext().resources.assets.open("ic_sticker_tutorial.png").use { Drawable.createFromStream(it, null) }
            ?: throw Exception("drawable is null")
        binding.stickerTutorialImage.load(stickerDrawable) {
            // Coil may otherwise decode to a hardware bitmap, which cannot be drawn on a software
            // canvas or have its pixels read. This keeps the image in ordinary memory.
            allowHardware(false)
        }
        binding.favoriteTutorialButton.setOnClickListener {
            findNavController().navigate(R.id.tutorialFavoriteFragment, Bundle())
        }
        binding.inviteFriendsTutorialButton.setOnClickListener {
            findNavController().navigate(R.id.tutorialInviteFriendsFragment, Bundle())
        }
        binding.createTutorialButton.setOnClickListener {
            findNavController().navigate(R.id.tutorialCreateFragment, Bundle())
        }
        val packDrawable = requireContext().resources.assets.open("ic_pack_tutorial.png").use { Drawable.createFromStream(it, null) }
            ?: throw Exception("drawable is null")
        binding.packTutorialImage.load(packDrawable) {
            allowHardware(false)
        }
        binding.emojiTutorialButton.setOnClickListener {  findNavController().navigate(R.id.emojiTutorialFragment, Bundle())}
        binding.myPacksTutorialButton.setOnClickListener {
            findNavController().navigate(R.id.tutorialMyPacksFragment, Bundle())
        }
        binding.gameButton.setOnClickListener { findNavController().navigate(R.id.gameFragment, Bundle()) }
        // The sticker and pack cards unfold their social tutorial entries.
        binding.firstCard.setOnClickListener(HomeTutorialClickListener(this, 1))
        binding.secondCard.setOnClickListener(HomeTutorialClickListener(this, 4))
        binding.tiktokStickerTutorialButton.setOnClickListener(HomeTutorialClickListener(this, 2))
        binding.snapchatTutorialButton.setOnClickListener(HomeTutorialClickListener(this, 3))
        binding.tiktokPackTutorialButton.setOnClickListener(HomeTutorialClickListener(this, 5))
        binding.whatsappTutorialButton.setOnClickListener(HomeTutorialClickListener(this, 6))
    }
}
