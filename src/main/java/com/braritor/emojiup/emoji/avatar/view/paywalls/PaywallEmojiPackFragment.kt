/*
 * Shows an emoji pack paywall in one of two variants, chosen at random when the fragment instance
 * is built. onCreateView inflates the layout, resolves each child view by ID into a
 * PaywallEmojiPackBinding and throws if any is absent. onViewCreated then gets two view models
 * scoped to the activity, observes the pack offer and the selected collection, wires click
 * handlers, loads images and text for the chosen variant, and blurs six preview images on Android
 * 12 and later. The binding exists only between onCreateView and onDestroyView, so every binding!!
 * here relies on running inside that window.
 */
package com.braritor.emojiup.emoji.avatar.view.paywalls

import app.ui.FunctionObserver
import app.sticker.AssetImageLoader
import app.callbacks.PackOfferBinder
import app.callbacks.PackPaywallClickListener
import app.binding.PaywallEmojiPackBinding
import app.billing.PaywallViewModel
import app.paywall.ActivityViewModel
import app.paywall.BaseViewModel
import coil.load
import com.revenuecat.purchases.Package
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.braritor.emojiup.R
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

class PaywallEmojiPackFragment : Fragment() {
    // Picks which of the two pack variants is shown
    @JvmField
    val packIndex = (1..2).random()

    /**
     * Set in onCreateView and set back to null in onDestroyView, so the fragment does not keep the
     * old view tree after its view is destroyed.
     */
    @JvmField
    var binding: PaywallEmojiPackBinding? = null
    private val baseViewModel: BaseViewModel by viewModels()
    /**
     * Both lateinit fields are assigned in onViewCreated; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingViewModelStore: PaywallViewModel
    lateinit var activityViewModel: ActivityViewModel

    @JvmField
    var purchasePackage: Package? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_paywall_emoji_pack, container, false)
        // Looks up every required child view; the first one missing ends the lookup
        var id = 2131362085
        // run is inline: return@run only leaves this block and falls through to the throw, while
        // return root below returns from onCreateView itself.
        run {
            val clickableCard = ViewBindings.findChildViewById<CardView>(view, id) ?: return@run
            id = 2131362122
            val secondCard = ViewBindings.findChildViewById<CardView>(view, id) ?: return@run
            id = 2131362128
            // Lookups whose result is discarded only check that the view exists; these views are
            // not passed to the binding.
            ViewBindings.findChildViewById<CardView>(view, id) ?: return@run
            id = 2131362175
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362180
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362190
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362191
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362192
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362193
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362195
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362196
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362204
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362481
            val backgroundImage = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362491
            val clickableImage = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362507
            val packImage = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362538
            val blurredImage1 = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362539
            val blurredImage2 = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362540
            val blurredImage3 = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362541
            val blurredImage4 = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362542
            val blurredImage5 = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362543
            val blurredImage6 = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362568
            val plainImage = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362569
            val extraImage = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362774
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run
            id = 2131363011
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131363012
            val descriptionText = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131363014
            val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131363024
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131363048
            val extraText1 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131363080
            val linkText = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131363093
            val extraText2 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            val root = view as ConstraintLayout
            // Arguments are positional, so their order must match the binding constructor's
            // parameter order.
            this.binding = PaywallEmojiPackBinding(
                root,
                clickableCard, secondCard, backgroundImage, clickableImage, packImage,
                blurredImage1, blurredImage2, blurredImage3, blurredImage4, blurredImage5,
                blurredImage6, plainImage, extraImage, progressBar, descriptionText,
                titleText, extraText1, linkText, extraText2
            )
            return root
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to requireActivity() gives the same instances the hosting activity and its other
        // fragments get; requireActivity() throws if the fragment is not attached.
        this.billingViewModelStore = ViewModelProvider(requireActivity()).get(PaywallViewModel::class.java)
        this.activityViewModel = ViewModelProvider(requireActivity()).get(ActivityViewModel::class.java)
        // postValue delivers on the main thread later, so observers see the null after this method
        // returns, not during the call.
        this.activityViewModel.eventPaywallLearnMore.postValue(null)
        // Observing with viewLifecycleOwner drops the subscription at onDestroyView, so a
        // recreated view registers fresh observers instead of stacking duplicates.
        this.billingViewModelStore.unlockPackPackage.observe(
            this.viewLifecycleOwner,
            FunctionObserver(PackOfferBinder(this, 0), 3)
        )
        this.activityViewModel.selectedCollection.observe(
            this.viewLifecycleOwner,
            FunctionObserver(PackOfferBinder(this, 1), 3)
        )
        // binding is non-null here because onCreateView set it just before this callback.
        this.binding!!.clickableCard.setOnClickListener(PackPaywallClickListener(this, 0))
        this.binding!!.clickableImage.setOnClickListener(PackPaywallClickListener(this, 1))
        // Coil loads the drawable taken from the asset file into the background image.
        this.binding!!.backgroundImage.load(drawable = AssetImageLoader.loadDrawable(this.requireContext(), "bg_paywall_emoji_pack.png"))
        this.binding!!.linkText.setOnClickListener(PackPaywallClickListener(this, 2))
        // RenderEffect exists only from API 31; on older versions the six preview images stay
        // unblurred.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // MIRROR fills pixels beyond each view's edge with reflected content, so the blur does
            // not fade toward transparent at the borders.
            val tileMode = Shader.TileMode.MIRROR
            // A radius of 25 px is used on both the x and y axes for each image.
            this.binding!!.blurredImage1.setRenderEffect(RenderEffect.createBlurEffect(25f, 25f, tileMode))
            this.binding!!.blurredImage2.setRenderEffect(RenderEffect.createBlurEffect(25f, 25f, tileMode))
            this.binding!!.blurredImage3.setRenderEffect(RenderEffect.createBlurEffect(25f, 25f, tileMode))
            this.binding!!.blurredImage4.setRenderEffect(RenderEffect.createBlurEffect(25f, 25f, tileMode))
            this.binding!!.blurredImage5.setRenderEffect(RenderEffect.createBlurEffect(25f, 25f, tileMode))
            this.binding!!.blurredImage6.setRenderEffect(RenderEffect.createBlurEffect(25f, 25f, tileMode))
        }
        // There is no else branch: packIndex is only ever 1 or 2, so exactly one branch runs and
        // sets the image, title and description together.
        when (this.packIndex) {
            1 -> {
                binding!!.packImage.load(bitmap = AssetImageLoader.loadBitmap(this.requireContext(), "emoji_pack_paywall_1.webp"))
                this.binding!!.titleText.text = getString(R.string.paywall_emoji_pack_title_1)
                this.binding!!.descriptionText.text = getString(R.string.paywall_emoji_pack_description_1)
            }
            2 -> {
                binding!!.packImage.load(bitmap = AssetImageLoader.loadBitmap(this.requireContext(), "emoji_pack_paywall_2.webp"))
                this.binding!!.titleText.text = getString(R.string.paywall_emoji_pack_title_2)
                this.binding!!.descriptionText.text = getString(R.string.paywall_emoji_pack_description_2)
            }
        }
    }
}
