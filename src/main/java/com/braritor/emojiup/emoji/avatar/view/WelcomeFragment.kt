/*
 * Shows an intro screen with a looping asset video, an HTML-styled title and two buttons: skip
 * goes to home, and next goes to the welcome emoji screen. The player follows the same lifecycle
 * as on the welcome emoji screen: it is built in onResume and released in onPause and onStop.
 * Fullscreen layout is set when the view is inflated and again on each resume, then replaced by a
 * light status bar on pause.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.braritor.emojiup.R
import app.binding.FragmentWelcomeBinding
import viewbinding.viewBinding

class WelcomeFragment : Fragment() {

    private val binding by viewBinding(FragmentWelcomeBinding::bind)
    private lateinit var player: ExoPlayer

    /**
     * The listeners are made once, but findNavController is only looked up when a click happens,
     * so the view is attached by then.
     */
    private val skipClickListener = View.OnClickListener {
        findNavController().navigate(WelcomeFragmentDirections.actionFragmentWelcomeToFragmentHome())
    }
    private val nextClickListener = View.OnClickListener {
        findNavController().navigate(WelcomeFragmentDirections.actionFragmentWelcomeToFragmentWelcomeEmoji())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The title string holds markup, which fromHtml turns into styled text.
        binding.titleText.text = Html.fromHtml(getString(R.string.create_awesome_stickers))

        binding.skipButton.setOnClickListener(skipClickListener)
        binding.nextButton.setOnClickListener(nextClickListener)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Sets fullscreen before the first layout pass, so the screen is fullscreen even before
        // onResume runs.
        requireActivity().window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )

        return inflater.inflate(R.layout.fragment_welcome, container, false)
    }

    override fun onPause() {
        super.onPause()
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

        // The player is rebuilt on every resume because onPause released the last one.
        player = SimpleExoPlayer.Builder(requireContext()).build()
        player.setPlayWhenReady(true)
        player.setRepeatMode(Player.REPEAT_MODE_ALL)
        binding.playerView.setKeepContentOnPlayerReset(true)
        binding.playerView.setPlayer(player)

        val dataSourceFactory = DefaultDataSourceFactory(requireContext(), Util.getUserAgent(requireContext(),requireContext().getString(R.string.assets_provider_root_authority)))

        // This screen plays a different asset clip from the welcome emoji screen.
        val mediaItem = MediaItem.fromUri(Uri.parse("asset:///video_welcome.mp4"))
        val mediaSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(mediaItem)

        player.prepare(mediaSource)
    }

    override fun onStop() {
        super.onStop()
        player.release()
    }

}
