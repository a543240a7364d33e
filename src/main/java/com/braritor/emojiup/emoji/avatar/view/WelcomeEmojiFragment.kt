/*
 * Shows a welcome screen that plays a looping asset video behind gradient overlays, with two tap
 * targets that share one handler. A new player is built in each onResume and released in onPause
 * and onStop, so playback runs only while the screen is in front. onViewCreated does the one-time
 * work: it writes the first-open flag, asks for the notification permission, loads the images,
 * paints the gradients and wires the clicks. The player field is first set in onResume.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import coil.load
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.braritor.emojiup.R
import app.binding.FragmentWelcomeEmojiBinding
import viewbinding.viewBinding
import prefs.AppPrefs
import app.sticker.AssetImageLoader
import utils.setOnSingleClickListener
import app.ui.WelcomeClickListener
import kotlin.reflect.KProperty

/**
 * Welcome screen that loops an asset video while resumed, clears FIRST_OPEN and asks for
 * notification permission once its view exists. Both the start button and the start label go
 * through WelcomeClickListener: a review request, then the survey paywall (whose exit goes home).
 */
class WelcomeEmojiFragment : Fragment() {

    /**
     * Bound to the layout that onCreateView inflates, so it can be read only while that view
     * exists.
     */
    private val binding by viewBinding(FragmentWelcomeEmojiBinding::bind)
    private lateinit var player: ExoPlayer

    private var autoPlay = true

    /**
     * True until the first start tap, which asks for a review; the review flow's end and every
     * later tap go on to the survey paywall.
     */
    var shouldRequestReview = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_welcome_emoji, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Assigning replaces every system UI flag at once, so this clears the fullscreen layout
        // that onResume set.
        requireActivity().window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                )

        player.release()
    }

    override fun onResume() {
        super.onResume()

        requireActivity().window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )

        // A fresh player is made here because the one from the last onResume was released, and a
        // released ExoPlayer cannot be used again.
        player = SimpleExoPlayer.Builder(requireContext()).build()
        player.setPlayWhenReady(true)
        player.setRepeatMode(Player.REPEAT_MODE_ALL)
        // Keeps the last frame on screen while the old player is swapped for the new one, so the
        // view does not flash blank on resume.
        binding.playerView.setKeepContentOnPlayerReset(true)
        binding.playerView.setPlayer(player)

        // DefaultDataSourceFactory understands the asset scheme used below, so no special data
        // source is needed.
        val dataSourceFactory = DefaultDataSourceFactory(requireContext(), Util.getUserAgent(requireContext(),requireContext().getString(R.string.assets_provider_root_authority)))

        val mediaItem = MediaItem.fromUri(Uri.parse("asset:///welcome_video.mp4"))
        val mediaSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(mediaItem)

        // With playWhenReady set and REPEAT_MODE_ALL, the single clip starts once it is buffered
        // and loops without end.
        player.prepare(mediaSource)
    }

    override fun onStop() {
        super.onStop()
        player.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Committing writes the flag at once, so it is saved before the rest of setup runs.
        AppPrefs.sharedPreferences.edit(commit = true) {
            putBoolean("FIRST_OPEN", false)
        }

        // Registered here, before the fragment starts, because the launcher must exist by then;
        // the result is ignored.
        val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // The request is made only when the system asks for no rationale; if a rationale is
            // due, nothing is asked.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.POST_NOTIFICATIONS)) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        binding.backgroundImage.load(AssetImageLoader.loadDrawable(requireContext(), "welcome_bg.webp")) {
            allowHardware(false)
        }
        binding.logoImage.load(AssetImageLoader.loadDrawable(requireContext(), "logo_written.png")) {
            allowHardware(false)
        }

        // A new WelcomeClickListener is built on each tap and called with the tapped view; mode 0
        // is used for both tap targets.
        binding.startButton.setOnSingleClickListener {
            WelcomeClickListener(this, 0)(it)
        }
        // The first colour has alpha 00, so the top overlay fades from fully clear at its top edge
        // to solid at its bottom.
        val colors: IntArray = intArrayOf(
            Color.parseColor("#009C2C79"),
            Color.parseColor("#9C2C79"),
            Color.parseColor("#9C2C79"))
        val gradientTopBot = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)

        // The last colour has alpha 80, about half opaque, so the bottom overlay thins out toward
        // the screen's lower edge.
        val colors2: IntArray = intArrayOf(

            Color.parseColor("#9C2C79"),
            Color.parseColor("#9C2C79"),
            Color.parseColor("#809C2C79"))
        val gradientTopBot1 = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors2)

        binding.topGradient.background = gradientTopBot
        binding.bottomGradient.background = gradientTopBot1

        binding.startLabel.setOnSingleClickListener {
            WelcomeClickListener(this, 0)(it)
        }
    }

    companion object {
        /** The delegated properties of this screen (its view binding), as its handlers name them. */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(WelcomeEmojiFragment::binding)
    }
}
