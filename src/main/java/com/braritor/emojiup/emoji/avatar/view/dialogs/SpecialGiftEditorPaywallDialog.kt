/*
 * Gives the special gift paywall a second look for the two gift ids. It reuses the whole parent
 * dialog and, in setupContent, replaces only the gift image, cover, discount label and details
 * text.
 */
package com.braritor.emojiup.emoji.avatar.view.dialogs

import androidx.navigation.fragment.navArgs
import app.dialogs.SpecialGiftPaywallArgs
import app.sticker.AssetImageLoader.Companion.loadBitmap
import app.sticker.AssetImageLoader.Companion.loadDrawable
import coil.load
import com.braritor.emojiup.R

class SpecialGiftEditorPaywallDialog : SpecialGiftPaywallDialog() {
    /**
     * The parent's argument delegate is private, so this one reads the same navigation arguments
     * again.
     */
    private val giftArgs: SpecialGiftPaywallArgs by navArgs()
    override fun setupContent() {
        // The parent's content is loaded first and then overwritten below, so each view ends up
        // with this class's image or text.
        super.setupContent()
        // An id other than 1 or 2 keeps whatever the parent set, and for such ids that is the
        // layout's own content.
        when (giftArgs.catImageId) {
            1 -> {
                binding.imgGiftItem.load(
                    loadDrawable(requireContext(), "special_gift_violet.png"), builder = {
                        allowHardware(false)
                    })
                binding.imgGiftCover.load(
                    loadBitmap(requireContext(), "cover_gift_violet.webp"), builder = {
                        allowHardware(false)
                    })
                binding.txtSaveOff.text = getString(R.string.special_gift_save_violet)
                binding.txtPurchaseDetails.text = getString(R.string.purchase_special_gift_details2)
            }
            2 -> {
                binding.imgGiftItem.load(
                    loadDrawable(requireContext(), "special_gift_orange.png"), builder = {
                        allowHardware(false)
                    })
                binding.imgGiftCover.load(
                    loadBitmap(requireContext(), "cover_gift_orange.webp"), builder = {
                        allowHardware(false)
                    })
                binding.txtSaveOff.text = getString(R.string.special_gift_save_orange)
                binding.txtPurchaseDetails.text = getString(R.string.purchase_special_gift_details4)
            }
        }
    }
}
