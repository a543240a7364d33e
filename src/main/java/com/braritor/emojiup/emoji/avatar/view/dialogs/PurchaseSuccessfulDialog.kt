/*
 * Confirms a finished purchase in a full-screen dialog. onCreateView inflates the layout and
 * clears the window's title and background. onViewCreated then stretches the window to the screen,
 * loads two asset images and an animation, and wires the single button that leaves the dialog.
 */
package com.braritor.emojiup.emoji.avatar.view.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.sticker.AssetImageLoader.Companion.loadDrawable
import viewbinding.viewBinding
import coil.load
import com.braritor.emojiup.R
import app.binding.PurchaseSuccessfulBinding
import app.editor.cells.ClickHandler

class PurchaseSuccessfulDialog : DialogFragment() {

    val binding by viewBinding(PurchaseSuccessfulBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the DialogFragment sets the returned view as the dialog's
        // content itself.
        val root = inflater.inflate(R.layout.dialog_purchase_successful, container, false)
        dialog?.let {
            it.window?.let { w ->
                w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // requestFeature must come before the dialog's content is set, and that happens
                // only after onCreateView returns.
                w.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.let {
            it.window?.let { w ->
                w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        // Hardware bitmaps are turned off for each asset image loaded here.
        binding.imgPurchaseCompleted.load(
            loadDrawable(requireContext(), "purchase_successful.png"), builder = {
                allowHardware(false)
            })
        binding.imgStickerEffect.load(
            loadDrawable(requireContext(), "emoji_purchase_successful.webp"), builder = {
                allowHardware(false)
            })
        binding.animation.setAnimation("purchase_successful_animation.json")
        // ClickHandler's last branch: on by action_purchaseSuccessfulDialog_next, to the screen
        // each success destination names.
        binding.btnSeeStickers.setOnClickListener(ClickHandler(this, 14))
    }
}
