/*
 * Shows a subscription screen with a looping background video, a horizontal list of fifteen items
 * that scrolls forward by itself, four buttons and price and status texts. onActivityCreated
 * builds the list and its scrolling coroutine, gets the activity-scoped PaywallViewModel, wires
 * the buttons and observers, and asks PurchaseViewModel to load offerings. The video player lives
 * from onResume until onPause or onStop. onCreateView and onDestroy set the window's system UI
 * flags.
 */
package com.braritor.emojiup.emoji.avatar.view.paywalls

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import app.list.ItemListAdapter

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.PurchaseResultHandler

import com.braritor.emojiup.R

import app.editor.cells.EventObserver

import app.binding.SubscriptionFragmentNewBinding

import app.adapter.AdapterItem
import app.adapter.ViewTypeDelegate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.ui.FunctionObserver

import app.callbacks.PaywallSmoothScroller
import app.callbacks.SubscriptionClickListener
import app.callbacks.SubscriptionObserver

import prefs.AppPrefs

import app.billing.PaywallViewModel

import viewbinding.viewBinding

import app.paywall.ActivityViewModel
import app.paywall.PurchaseViewModel

class SubscriptionFragment : Fragment() {
    /**
     * Read only from onActivityCreated and onResume, which both run after onCreateView has
     * returned the inflated layout.
     */
    val binding by viewBinding(SubscriptionFragmentNewBinding::bind)
    val viewModel: PurchaseViewModel by viewModels()

    /**
     * One adapter serves the whole fragment instance, and every new view gets a fresh list
     * submitted to it.
     */
    private val adapter = ItemListAdapter()

    lateinit var billingStore: PaywallViewModel
    private lateinit var loadJob : Job
    private lateinit var player: SimpleExoPlayer

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // commit = true writes synchronously, and FIRST_OPEN is set to false each time a view of
        // this screen is set up.
        AppPrefs.sharedPreferences.edit(commit = true) {
            putBoolean("FIRST_OPEN", false)
        }

        val items = mutableListOf<AdapterItem>()
        // Scrolling moves the target by one item every 2 seconds, so the fifteenth item (position
        // 14) becomes the target after about 28 seconds.
        repeat(15) {
            items.add(ViewTypeDelegate(3))
        }

        val smoothScroller = buildLayoutManager()
        // This counter belongs to one onActivityCreated call, so a recreated view starts scrolling
        // again from position 0.
        var blockNumber : Int = 0;

        // Scrolls the list forward on its own
        loadJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // This runs until the view's lifecycleScope is cancelled when the view is destroyed; a
            // new view starts it again from here. delay() is where that cancellation takes effect.
            while (true) {
                delay(2000)
                blockNumber++
                binding.recyclerView.smoothScrollToPosition(blockNumber)
            }
        }

        loadJob.start()

        // The manager is horizontal before it is attached, so the list never lays out vertically.
        smoothScroller.orientation = LinearLayoutManager.HORIZONTAL

        binding.recyclerView.layoutManager = smoothScroller
        binding.recyclerView.adapter = adapter
        adapter.submitList(items)

        // Asking the parent not to intercept keeps horizontal drags inside the list, and returning
        // false lets RecyclerView still handle the touch itself.
        binding.recyclerView.setOnTouchListener { v, _ ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }

        // Makes sure the activity-scoped view model exists
        ViewModelProvider(requireActivity())[ActivityViewModel::class.java]
        billingStore = ViewModelProvider(requireActivity())[PaywallViewModel::class.java]

        binding.primaryButton.setOnClickListener(primaryButtonListener)
        binding.secondaryButton.setOnClickListener(secondaryButtonListener)
        binding.tertiaryButton.setOnClickListener(tertiaryButtonListener)
        binding.quaternaryButton.setOnClickListener(quaternaryButtonListener)

        // Offerings are requested again each time the view is set up.
        viewModel.loadOfferings(requireActivity())
        // Every observer is tied to the view lifecycle, so all are removed when the view is
        // destroyed. proStatus has two observers.
        billingStore.proStatus.observe(viewLifecycleOwner, EventObserver(6))
        viewModel.weeklyPriceText.observe(viewLifecycleOwner, SubscriptionObserver(this, 0))
        billingStore.proStatus.observe(viewLifecycleOwner, FunctionObserver(PurchaseResultHandler(4), 8))
        viewModel.statusText.observe(viewLifecycleOwner, SubscriptionObserver(this, 1))
        viewModel.priceText.observe(viewLifecycleOwner, SubscriptionObserver(this, 2))
    }

    /**
     * RecyclerView.smoothScrollToPosition ends up here, and each call starts a new
     * PaywallSmoothScroller aimed at the requested position. Any exception is printed and
     * swallowed, including the one from context!! when the fragment has no context, so the
     * scrolling loop keeps running.
     */
    private fun buildLayoutManager(): LinearLayoutManager =
        object : LinearLayoutManager(context) {
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView,
                state: RecyclerView.State,
                position: Int,
            ) {
                try {
                    val scroller =
                        PaywallSmoothScroller(context!!).apply {
                            targetPosition = position
                        }
                    startSmoothScroll(scroller)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout may draw behind the status bar while this screen is shown.
        requireActivity().window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        return inflater.inflate(R.layout.subscription_fragment_new, container, false)
    }


    override fun onDestroy() {
        super.onDestroy()
        // This assignment replaces every flag, so the fullscreen-layout flag set in onCreateView
        // is cleared.
        requireActivity().window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }


    override fun onResume() {
        super.onResume()
        // A fresh builder and player are made on every resume, because a builder may only build
        // one player.
        // A builder may only build one player
        player = SimpleExoPlayer.Builder(requireContext()).build()
        player.playWhenReady = true
        // The single video item loops without end.
        player.repeatMode = Player.REPEAT_MODE_ALL
        with(binding) {
            // The last frame stays on screen while the view waits for the next player to be
            // attached.
            videoView.setKeepContentOnPlayerReset(true)
            videoView.setPlayer(player)
            val mediaSource: MediaSource =
                ProgressiveMediaSource.Factory(DefaultDataSourceFactory(requireContext(), Util.getUserAgent(requireContext(), requireContext().getString(R.string.app_name)))).createMediaSource(
                    MediaItem.fromUri(
                        Uri.parse("asset:///subscription_page_video.mp4")
                    )
                )
            player.setMediaSource(mediaSource)
            // prepare starts loading, and because playWhenReady is already true, playback begins
            // as soon as the player is ready.
            player.prepare()
        }
    }

    override fun onPause() {
        super.onPause()
        // release runs both here and in onStop, so it runs twice when the fragment goes from
        // resumed to stopped; a released player ignores the second call.
        player.release()
    }

    override fun onStop() {
        super.onStop()
        // This releases the player created in the last onResume, and a new one is built on the
        // next resume.
        player.release()
    }

    /**
     * The four listeners are created with the fragment and are given this fragment and indexes 0
     * to 3, one per button.
     */
    private val primaryButtonListener = SubscriptionClickListener(this, 0)

    private val secondaryButtonListener = SubscriptionClickListener(this, 1)

    private val tertiaryButtonListener = SubscriptionClickListener(this, 2)

    private val quaternaryButtonListener = SubscriptionClickListener(this, 3)

}
