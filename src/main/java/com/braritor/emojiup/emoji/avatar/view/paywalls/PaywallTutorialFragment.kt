/*
 * Runs a tutorial-style paywall screen. In onActivityCreated it decodes its background from an
 * asset, gets the activity-scoped MoodHost and PaywallViewModel, and starts loading offerings. It
 * then observes tutorial state, weekly price, status text, price text and pro status through
 * PaywallTutorialObserver or FragmentResultHandler callbacks bound to this fragment. Next and back
 * clicks go to PaywallTutorialClickListener instances held as fields.
 */
package com.braritor.emojiup.emoji.avatar.view.paywalls

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.billing.PaywallViewModel
import app.callbacks.PaywallTutorialClickListener
import app.callbacks.PaywallTutorialObserver
import com.braritor.emojiup.R
import app.binding.FragmentPaywallTutorialBinding
import app.ui.FunctionObserver
import onboarding.MoodHost
import app.paywall.PurchaseViewModel
import app.ui.FragmentResultHandler
import viewbinding.viewBinding

class PaywallTutorialFragment : Fragment() {
    val binding by viewBinding(FragmentPaywallTutorialBinding::bind)
    val offersViewModel by viewModels<PurchaseViewModel>()
    lateinit var moodHost: MoodHost
    lateinit var billingStore: PaywallViewModel
    /**
     * Created once per fragment with index 0 for next and 1 for back, and reused across view
     * recreations.
     */
    private val nextClickListener = PaywallTutorialClickListener(this, 0)
    private val backClickListener = PaywallTutorialClickListener(this, 1)

    /**
     * Called after onCreateView, so the binding and viewLifecycleOwner exist here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        moodHost = ViewModelProvider(requireActivity())[MoodHost::class.java]
        billingStore = ViewModelProvider(requireActivity())[PaywallViewModel::class.java]

        // Throws IOException if the asset is missing. use closes the stream even when decoding
        // throws.
        val stream = requireContext().resources.assets.open("ic_bg_paywall_tutorial.png")
        // createFromStream returns null when the data cannot be decoded; the elvis then throws,
        // which aborts the rest of this setup.
        val drawable = stream.use { Drawable.createFromStream(it, null) }
            ?: throw Exception("drawable is null")
        binding.backgroundImage.setImageDrawable(drawable)

        // Loads offerings before the observers are attached; the price and status observers pick
        // up the results.
        offersViewModel.loadOfferings(
            requireActivity()
        )
        // The tutorial state comes from the activity-scoped MoodHost, so it is shared with other
        // fragments of the same activity.
        moodHost.tutorialState.observe(
            this.viewLifecycleOwner,
            PaywallTutorialObserver(this, 0)
        )
        offersViewModel.weeklyPriceText.observe(
            this.viewLifecycleOwner,
            PaywallTutorialObserver(this, 1)
        )
        // proStatus is activity-scoped, so a purchase finished elsewhere in the activity also
        // reaches this handler.
        billingStore.proStatus.observe(
            this.viewLifecycleOwner, FunctionObserver(
                FragmentResultHandler(this, 5), 7
            )
        )
        offersViewModel.statusText.observe(
            this.viewLifecycleOwner,
            PaywallTutorialObserver(this, 2)
        )
        offersViewModel.priceText.observe(
            this.viewLifecycleOwner,
            PaywallTutorialObserver(this, 3)
        )
        binding.nextButton.setOnClickListener(nextClickListener)
        binding.backButton.setOnClickListener(backClickListener)
        // Parsed as HTML so the markup in the string resource renders as styled text.
        binding.privacyLinkText.setText(Html.fromHtml(getString(R.string.privacy_link)))

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.fragment_paywall_tutorial, container, false)
    }
}
