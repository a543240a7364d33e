/*
 * Shows a paywall for the emoji editor and runs its purchase flow through ViewModels shared with
 * the host activity. The billing model supplies the package to buy, which fills the price label
 * and enables buying. The editor model supplies login state, the previewed bitmap and UI updates.
 * A buy tap needs a Google login first; the later LoginComplete update reruns the buy handler,
 * PurchaseComplete closes the screen, and ManageCustomerCenter opens the customer center. One of
 * two text-and-image variants is picked at random.
 */
package com.braritor.emojiup.emoji.avatar.view.paywalls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.callbacks.EmojiEditorClickListener
import app.collection.UiUpdateCallback
import editor.UiUpdate
import app.sticker.AssetImageLoader
import app.billing.PaywallViewModel
import coil.load
import com.braritor.emojiup.R
import com.revenuecat.purchases.Package
import app.binding.PaywallEmojiEditorBinding
import editor.EditorViewModel
import app.paywall.ActivityViewModel
import viewmodel.PaywallEmojiState

class PaywallEmojiEditorFragment : Fragment() {

    private val paywallEmojiState: PaywallEmojiState by viewModels()

    private lateinit var store: EditorViewModel
    lateinit var billingViewModelStore: PaywallViewModel
    /**
     * Stays null until the billing model emits a package, and the primary button ignores taps
     * while it is null.
     */
    var selectedPackage: Package? = null

    private var _binding: PaywallEmojiEditorBinding? = null
    /**
     * Throws if read before onCreateView has set the backing field.
     */
    val binding get() = _binding!!

    // Picks which of the two paywall variants is shown.
    val variant = (1..2).random()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PaywallEmojiEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping to the activity gives the same instances the activity's other fragments get,
        // which is how login and purchase results reach this screen.
        billingViewModelStore = ViewModelProvider(requireActivity())[PaywallViewModel::class.java]
        val activityViewModel = ViewModelProvider(requireActivity())[ActivityViewModel::class.java]
        store = ViewModelProvider(requireActivity())[EditorViewModel::class.java]

        billingViewModelStore.unlockEmojiEditorPackage.observe(viewLifecycleOwner) { packageToBuy ->

            if (packageToBuy != null) {
                this.selectedPackage = packageToBuy
                val localizedPrice = packageToBuy.product.price.formatted
                // Falls back to the label without a price when the store gives no formatted price.
                if (localizedPrice.isNullOrEmpty()) {
                    binding.priceText.text = getString(R.string.get_lifetime_access)
                } else {
                    binding.priceText.text =
                        getString(R.string.get_lifetime_access_for_s, localizedPrice)
                }
                // The secondary button is shown only after a non-null package has arrived.
                binding.secondaryButton.isVisible = true
            }
        }

        // Shows the emoji being unlocked.
        store.bitmap.observe(viewLifecycleOwner, UiUpdateCallback(this, 10))

        // Update types other than these three are ignored.
        store.updates.observe(viewLifecycleOwner) { state ->
            if (state is UiUpdate.ManageCustomerCenter) {
                ViewModelProvider(requireActivity())[ActivityViewModel::class.java].showCustomerCenter()
            } else if (state is UiUpdate.PurchaseComplete) {
                findNavController().popBackStack()
            } else if (state is UiUpdate.LoginComplete) {
                // A login started from either button ends here and runs the same handler as a
                // logged-in primary tap.
                EmojiEditorClickListener(this, 0).onClick(requireView())
            }
        }

        binding.primaryButton.setOnClickListener {
            if (selectedPackage != null) {
                // Without a login, the tap only starts Google login, and buying continues when
                // LoginComplete arrives.
                if (!store.isUserLoggedIn()) {
                    store.googleLogin(requireView())
                } else {
                    EmojiEditorClickListener(this, 0).onClick(requireView())
                }
            }
        }

        binding.secondaryButton.setOnClickListener {
            // Logged-in users go straight to the customer center, while others are sent to Google
            // login first.
            if (!store.isUserLoggedIn()) {
                store.googleLogin(requireView())
            } else {
                ViewModelProvider(requireActivity())[ActivityViewModel::class.java].showCustomerCenter()
            }
        }

        binding.tertiaryButton.setOnClickListener {
            // Dismisses the paywall without buying.
            findNavController().popBackStack()
        }

        // The pack, background and mask layers come from bundled assets and are the same for both
        // variants.
        val drawable = AssetImageLoader.loadDrawable(requireContext(), "bg_paywall_emoji_pack.png")
        binding.packImage.load(drawable)

        binding.backgroundImage.load(AssetImageLoader.loadDrawable(requireContext(), "bg_emoji_editor_paywall.png"))
        binding.maskImage.load(AssetImageLoader.loadDrawable(requireContext(), "mask_paywall_editor.png"))

        // Variant 1 pairs the second image with the second strings and variant 2 the first with
        // the first, so the asset suffix does not match the variant number.
        when (variant) {
            1 -> {
                val bitmap = AssetImageLoader.loadBitmap(requireContext(), "emoji_editor_2.webp")
                binding.emojiImage.load(bitmap)

                binding.titleText.text = getString(R.string.paywall_emoji_editor_title_2)
                binding.subtitleText.text = getString(R.string.paywall_emoji_editor_subtitle_2)
            }
            2 -> {
                val bitmap = AssetImageLoader.loadBitmap(requireContext(), "emoji_editor_1.webp")
                binding.emojiImage.load(bitmap)

                binding.titleText.text = getString(R.string.paywall_emoji_editor_title_1)
                binding.subtitleText.text = getString(R.string.paywall_emoji_editor_subtitle_1)
            }
        }
    }
}
