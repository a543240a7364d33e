/*
 * Shows the last onboarding tutorial step, using the same snapping horizontal list and layout as
 * steps 1 and 2. onCreate stores the screen width, onCreateView inflates the layout, and
 * onActivityCreated sets up the list, observers and buttons once the view exists. Snapped pages go
 * through onPageSelected into the fragment-scoped OnBoardingViewModel, while all three step
 * selections come from the activity-scoped MoodHost. It differs from the earlier steps by
 * relabelling the primary button as the finish action.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.braritor.emojiup.R
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentTutorialStepBinding
import app.list.ItemListAdapter
import onboarding.MoodHost
import app.sticker.OnBoardingPageListener
import app.sticker.SnapPageScrollListener
import app.ui.TutorialStep3ClickListener
import app.ui.TutorialStep3Observer
import viewbinding.viewBinding
import app.paywall.OnBoardingViewModel
import java.util.ArrayList

class TutorialStep3Fragment : Fragment(), OnBoardingPageListener {

    /**
     * Lazily bound from requireView(), so it cannot be read before the view is created.
     */
    val binding by viewBinding(this) { fragment ->
        FragmentTutorialStepBinding.bind(fragment.requireView())
    }


    val adapter: ItemListAdapter = ItemListAdapter()
    val items = ArrayList<Any>()

    val snapHelper = LinearSnapHelper()

    var screenWidth = 0
    /**
     * Posted rather than set, so the new page reaches observers later on the main thread, and only
     * the last of several quick posts is delivered.
     */
    override fun onPageSelected(i: Int) {
        viewModel.selectedPage.postValue(i)
    }

    /**
     * Only forwards both overrides to LinearLayoutManager with no pending-position state, so
     * onActivityCreated uses the step 1 manager instead.
     */
    class MyLayoutManager protected constructor(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            super.onLayoutChildren(recycler, state)
        }

        override fun onRestoreInstanceState(state: Parcelable) {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        moodHost = ViewModelProvider(requireActivity())[MoodHost::class.java]
        // The step 1 manager supplies the one-time scroll to position 2; with no context this is
        // null and the list gets no layout manager.
        val layoutManager = context?.let { TutorialStep1Fragment.MyLayoutManager(it) }
        // Open the list at position 2 with no offset.
        layoutManager?.pendingPosition = 2
        layoutManager?.pendingOffset = 0
        binding.list.layoutManager = layoutManager

        binding.list.adapter = adapter
        snapHelper.attachToRecyclerView(binding.list)
        binding.list.addOnScrollListener(
            SnapPageScrollListener(
                snapHelper,
                this
            )
        )

        // Adds stepThreeSelection to the step 2 registrations; tags 0 to 4 tell the registrations
        // apart, and all detach with viewLifecycleOwner.
        moodHost.tutorialPages.observe(viewLifecycleOwner, TutorialStep3Observer(this, 0))
        moodHost.stepOneSelection.observe(viewLifecycleOwner, TutorialStep3Observer(this, 1))
        moodHost.stepTwoSelection.observe(viewLifecycleOwner, TutorialStep3Observer(this, 2))
        moodHost.stepThreeSelection.observe(viewLifecycleOwner, TutorialStep3Observer(this, 3))

        viewModel.selectedPage.observe(viewLifecycleOwner, TutorialStep3Observer(this, 4))

        // The layout is shared by all steps, so only this step replaces the primary label, and it
        // does so before the listener is attached.
        binding.primaryButton.text = getString(R.string.onb_step_finish)
        binding.primaryButton.setOnClickListener(
            TutorialStep3ClickListener(
                this,
                0
            )
        )
        binding.secondaryButton.setOnClickListener(
            TutorialStep3ClickListener(
                this,
                1
            )
        )

    }


    // Called to have the fragment instantiate its user interface view.
    // This is optional, and non-graphical fragments can return null (which
    // is the default implementation).  This will be called between
    // onCreate(Bundle) and onActivityCreated(Bundle).
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false since the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.fragment_tutorial_step, container, false)
    }

    // Called when the fragment is first created.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val displaymetrics = DisplayMetrics()
        // Width in physical pixels of the default display, read once at creation.
        requireActivity().windowManager.defaultDisplay.getMetrics(displaymetrics)
        screenWidth = displaymetrics.widthPixels

    }

    /**
     * Shared with the activity and other steps; set only in onActivityCreated, so earlier reads
     * throw.
     */
    lateinit var moodHost: MoodHost


    /**
     * Scoped to this fragment, so its selectedPage is separate from the one in the other step
     * fragments.
     */
    val viewModel: OnBoardingViewModel by viewModels()

}
