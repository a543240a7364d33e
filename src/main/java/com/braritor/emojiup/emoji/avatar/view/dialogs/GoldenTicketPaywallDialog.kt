/*
 * A full-screen golden-ticket paywall dialog. onCreateView inflates the layout and removes the
 * window background and title bar. onViewCreated stretches the window, observes the golden ticket
 * package from the activity-scoped PaywallViewModel, paints a seven-stop vertical gradient, loads
 * four asset images and an asset animation, and wires the close, purchase and restore buttons.
 * Those three buttons share GoldenTicketClickListener and are told apart by codes 0, 1 and 2.
 */
package com.braritor.emojiup.emoji.avatar.view.dialogs

import app.ui.FunctionObserver
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.sticker.AssetImageLoader
import app.billing.PaywallViewModel
import coil.load
import com.braritor.emojiup.R
import app.binding.GoldenTicketPaywallBinding
import viewbinding.viewBinding
import app.ui.FragmentResultHandler
import app.dialogs.GoldenTicketClickListener
import app.paywall.GoldenTicketViewModel

class GoldenTicketPaywallDialog : DialogFragment() {

    /**
     * Scoped to this fragment through viewModels(), so it is separate from the activity-scoped
     * PaywallViewModel below.
     */
    val viewModel: GoldenTicketViewModel by viewModels()

    /**
     * Null until onViewCreated assigns it; the !! uses that follow depend on that assignment
     * coming first.
     */
    var goldenTicketViewModel: PaywallViewModel? =null

    val binding by viewBinding(GoldenTicketPaywallBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialogView: View = inflater.inflate(R.layout.golden_ticket_paywall, container, false)

        if(dialog!=null && dialog!!.window!=null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }

        return dialogView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(dialog!=null && dialog!!.window!=null) {
            // Replaces the dialog window's default size with match-parent in both directions, so
            // the paywall covers the whole screen.
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        goldenTicketViewModel = ViewModelProvider(requireActivity())[PaywallViewModel::class.java]

        // The package observer is bound to viewLifecycleOwner, so FragmentResultHandler is only
        // reached while the dialog's view exists.
        goldenTicketViewModel!!.goldenTicketPackage.observe(viewLifecycleOwner,
            FunctionObserver(FragmentResultHandler(this, 1), 3))

        val gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM

        // GradientDrawable spaces the seven colors evenly from top to bottom in array order.
        val colorArray = intArrayOf(
            Color.parseColor("#F8ED7A"),
            Color.parseColor("#EDD464"),
            Color.parseColor("#F6E7B8"),
            Color.parseColor("#C6921B"),
            Color.parseColor("#C99221"),
            Color.parseColor("#EDCF4C"),
            Color.parseColor("#D0A831")
        )
        // Gradient drawable
        val gradientDrawable = GradientDrawable(gradientOrientation, colorArray)

        // Set the background drawable
        binding.gradientView.background = gradientDrawable

        // Each image is read from assets through AssetImageLoader, then handed to Coil with
        // hardware bitmaps disabled.
        binding.ticketImage.load(AssetImageLoader.loadDrawable(requireContext(), "golden_ticket.webp")) { allowHardware(false) }

        binding.coverImage.load(AssetImageLoader.loadDrawable(requireContext(), "cover_golden_ticket.webp")) { allowHardware(false) }

        binding.diamondImage.load(AssetImageLoader.loadDrawable(requireContext(), "ic_diamonds.png")) { allowHardware(false) }

        binding.diamondDxImage.load(AssetImageLoader.loadDrawable(requireContext(), "ic_diamonds_dx.png")) { allowHardware(false) }

        // The animation is loaded by asset file name, so the file must be present in the app's
        // assets.
        binding.animationView.setAnimation("golden_ticket_animation.json")

        binding.closeButton.setOnClickListener(GoldenTicketClickListener(this, 0))

        // Purchase uses code 1 and restore uses code 2 on the same listener class as close.
        binding.purchaseButton.setOnClickListener(GoldenTicketClickListener(this, 1))

        binding.restoreButton.setOnClickListener(GoldenTicketClickListener(this, 2))
    }
}
