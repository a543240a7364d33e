/*
 * Offers a discounted special gift subscription in a full-screen dialog and passes the purchase
 * package between two view models. The activity-scoped PaywallViewModel supplies
 * specialGiftPackage. onViewCreated copies it into this fragment's own restoredPackage, and the
 * price display and buy button work from that copy. Both lifecycle methods are final, so
 * subclasses change only the gift-specific content through setupContent. setupContent runs once
 * per view creation, after the observers are attached.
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.billing.PaywallViewModel
import app.dialogs.SpecialGiftPaywallArgs
import app.paywall.SpecialGiftViewModel
import app.sticker.AssetImageLoader.Companion.loadBitmap
import app.sticker.AssetImageLoader.Companion.loadDrawable
import app.dialogs.SpecialGiftPaywallClickListener
import app.ui.FragmentResultHandler
import app.ui.FunctionObserver
import viewbinding.viewBinding
import coil.load
import com.braritor.emojiup.R
import app.binding.DialogSpecialGiftPaywallBinding

open class SpecialGiftPaywallDialog : DialogFragment() {
    val binding by viewBinding(DialogSpecialGiftPaywallBinding::bind)
    /**
     * Read in setupContent to choose between the two gift variants.
     */
    private val giftArgs: SpecialGiftPaywallArgs by navArgs()
    /**
     * Scoped to this fragment, so it lives across configuration changes but not beyond the dialog.
     */
    val paywallViewModel by viewModels<SpecialGiftViewModel>()
    /**
     * Assigned in onViewCreated, and reading it before then throws.
     */
    lateinit var viewModel: PaywallViewModel

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.dialog_special_gift_paywall, container, false)
        dialog?.let {
            it.window?.let { w ->
                w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                w.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
        return root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.let {
            it.window?.let { w ->
                w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        // Taken from the activity's store, so this is the same instance other screens of the
        // activity use, and it already holds any package they loaded.
        viewModel = ViewModelProvider(requireActivity())[PaywallViewModel::class.java]
        viewModel.specialGiftPackage.observe(viewLifecycleOwner) {
            // Null emissions are skipped so they cannot clear a package that was already copied
            // over. Because the observer uses viewLifecycleOwner, the copy is made again each time
            // the view is recreated, as LiveData redelivers its latest value.
            if (it != null) {
                paywallViewModel.restoredPackage.value = it
            }
        }
        // Shows the gift's price and makes it the package the buy button purchases.
        paywallViewModel.restoredPackage.observe(viewLifecycleOwner, FunctionObserver(FragmentResultHandler(this, 2), 2))
        // Runs after the observers are attached, so a subclass override works on a bound view, and
        // it only sets images and text.
        setupContent()
        binding.imgDiamond.load(
            loadDrawable(requireContext(), "ic_diamonds.png"), builder = {
                allowHardware(false)
            })
        binding.imgGift.load(
            loadDrawable(requireContext(), "ic_presents.png"), builder = {
                allowHardware(false)
            })
        binding.animation.setAnimation("confetti_animation.json")

        // Until a special_gift_sub package has arrived, the tap only shows the progress bar.
        binding.btnPurchase.setOnClickListener(SpecialGiftPaywallClickListener(this, 1))

        binding.btnClose.setOnClickListener {
            // Closes the dialog without changing either view model.
            dismiss()
        }

        binding.txtRestorePurchases.setOnClickListener {
            // Reads the customer info again, so a purchase made earlier raises proStatus.
            viewModel.refreshCustomerInfo(requireActivity())
        }
    }

    /**
     * Hook for subclasses. For ids other than 1 or 2 it sets nothing.
     */
    open fun setupContent() {
        when (giftArgs.catImageId) {
            1 -> {
                binding.imgGiftItem.load(
                    loadDrawable(requireContext(), "special_gift_pink.png"), builder = {
                        allowHardware(false)
                    })
                binding.imgGiftCover.load(
                    loadBitmap(requireContext(), "cover_gift_pink.webp"), builder = {
                        allowHardware(false)
                    })
                // The pink variant pairs save_50 with the first details text, and the green one
                // below pairs save_70 with the third.
                binding.txtSaveOff.text = getString(R.string.save_50)
                binding.txtPurchaseDetails.text = getString(R.string.purchase_special_gift_details1)
            }
            2 -> {
                binding.imgGiftItem.load(
                    loadDrawable(requireContext(), "special_gift_green.png"), builder = {
                        allowHardware(false)
                    })
                binding.imgGiftCover.load(
                    loadBitmap(requireContext(), "cover_gift_green.webp"), builder = {
                        allowHardware(false)
                    })
                binding.txtSaveOff.text = getString(R.string.save_70)
                binding.txtPurchaseDetails.text = getString(R.string.purchase_special_gift_details3)
            }
        }
    }

}
