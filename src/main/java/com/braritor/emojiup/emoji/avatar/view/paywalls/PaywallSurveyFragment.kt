/*
 * Runs a survey-style paywall screen. In onActivityCreated it clears the FIRST_OPEN preference,
 * gets the activity-scoped MoodHost and PaywallViewModel, and starts loading offerings. It then
 * observes mood selection, weekly price, status text, price text and pro status, and wires the
 * next and skip buttons. Each observed value goes to a SurveyObserver or FragmentResultHandler
 * built with this fragment and an index, so the view updates happen in those classes.
 */
package com.braritor.emojiup.emoji.avatar.view.paywalls

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.billing.PaywallViewModel
import app.callbacks.SurveyClickListener
import app.callbacks.SurveyObserver
import com.braritor.emojiup.R
import app.binding.FragmentPaywallSurveyBinding
import app.ui.FunctionObserver
import onboarding.MoodHost
import app.paywall.PurchaseViewModel
import prefs.AppPrefs
import app.ui.FragmentResultHandler
import viewbinding.viewBinding

class PaywallSurveyFragment : Fragment() {
    val binding by viewBinding(FragmentPaywallSurveyBinding::bind)
    val offersViewModel by viewModels<PurchaseViewModel>()
    lateinit var moodHost: MoodHost
    lateinit var billingStore: PaywallViewModel
    var isFirstOpen = false

    /**
     * Built once with the fragment; index 1 is used for skip and index 0 for next.
     */
    private val skipClickListener = SurveyClickListener(this, 1)

    private val nextClickListener = SurveyClickListener(this, 0)

    /**
     * Runs after onCreateView, so the binding and viewLifecycleOwner are available for the calls
     * below.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Committed synchronously, and it runs again on every view recreation, so FIRST_OPEN stays
        // false after the first visit.
        AppPrefs.sharedPreferences.edit(true) { putBoolean("FIRST_OPEN", false) }
        moodHost = ViewModelProvider(requireActivity())[MoodHost::class.java]
        billingStore = ViewModelProvider(requireActivity())[PaywallViewModel::class.java]

        // Started before the observers are attached; the price and status observers below receive
        // its output.
        offersViewModel.loadOfferings(
            requireActivity()
        )
        moodHost.selection.observe(
            this.viewLifecycleOwner,
            SurveyObserver(this, 0)
        )
        offersViewModel.weeklyPriceText.observe(
            this.viewLifecycleOwner,
            SurveyObserver(this, 1)
        )
        // Activity-scoped status, so a pro change made on another screen of the same activity also
        // reaches this handler.
        billingStore.proStatus.observe(
            this.viewLifecycleOwner, FunctionObserver(
                FragmentResultHandler(this, 4), 6
            )
        )
        offersViewModel.statusText.observe(
            this.viewLifecycleOwner,
            SurveyObserver(this, 2)
        )
        offersViewModel.priceText.observe(
            this.viewLifecycleOwner,
            SurveyObserver(this, 3)
        )

        binding.nextButton.setOnClickListener(nextClickListener)

        // The string resource is parsed as HTML so its markup shows as styled text.
        binding.privacyLinkText.setText(Html.fromHtml(getString(R.string.privacy_link)))
        binding.skipButton.setOnClickListener(skipClickListener)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the view.
        return inflater.inflate(R.layout.fragment_paywall_survey, container, false)
    }

}
