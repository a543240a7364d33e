/*
 * Shows one onboarding tutorial step as a horizontal list that snaps to one item at a time, and
 * links it to shared onboarding state. onCreate records the screen width, onCreateView inflates
 * the step layout, and onActivityCreated sets up the list, registers observers and wires the
 * buttons, so that last step needs the view to exist. Page changes go from SnapPageScrollListener
 * to onPageSelected and into the fragment's own OnBoardingViewModel. Its selectedPage is observed
 * along with the activity-scoped MoodHost data.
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
import app.ui.TutorialStep1ClickListener
import app.ui.TutorialStep1Observer
import viewbinding.viewBinding
import app.paywall.OnBoardingViewModel
import java.util.ArrayList

class TutorialStep1Fragment : Fragment(), OnBoardingPageListener {

    /**
     * Binds lazily from requireView(), so reading it before onCreateView has returned a view
     * throws.
     */
    val binding by viewBinding(this) { fragment ->
        FragmentTutorialStepBinding.bind(fragment.requireView())
    }

    /**
     * Activity-scoped and assigned only in onActivityCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var moodHost: MoodHost

    val adapter: ItemListAdapter = ItemListAdapter()
    val items = ArrayList<Any>()

    val snapHelper = LinearSnapHelper()

    var screenWidth = 0
    /**
     * Uses postValue, so the index reaches observers later on the main thread, and if several
     * pages are posted before then only the last is delivered.
     */
    override fun onPageSelected(i: Int) {
        viewModel.selectedPage.postValue(i)
    }

    /**
     * Horizontal LinearLayoutManager that applies a one-time scroll on the first layout pass that
     * has items; the step 2 and step 3 fragments use it too.
     */
    class MyLayoutManager (context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

        // Position and offset to scroll to on the first layout that has items; -1 when none is pending.
        var pendingPosition = -1
        var pendingOffset = -1

        /**
         * Drops any pending position before restoring, so a saved scroll state wins over the
         * initial position set in onActivityCreated.
         */
        override fun onRestoreInstanceState(state: Parcelable) {
            pendingPosition = -1
            pendingOffset = -1
            super.onRestoreInstanceState(state)
        }

        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            // With zero items the position stays pending: pending 2 with an empty adapter waits,
            // then the first layout with 5 items scrolls to item 2 at offset 0.
            if (pendingPosition != -1 && state.itemCount > 0) {
                // Requested before super so that this same layout pass places items around the
                // pending position.
                scrollToPositionWithOffset(
                    pendingPosition, pendingOffset
                )
                // Cleared after use so later layouts, such as those after data updates, do not
                // jump back to the initial position.
                pendingPosition = -1
                pendingOffset = -1
            }
            super.onLayoutChildren(recycler, state)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        moodHost = ViewModelProvider(requireActivity())[MoodHost::class.java]
        // Null when the fragment has no context; the list is then left with no layout manager.
        val layoutManager = context?.let { MyLayoutManager(it) }
        // Open the list at position 2 with no offset.
        layoutManager?.pendingPosition = 2
        layoutManager?.pendingOffset = 0
        binding.list.layoutManager = layoutManager

        binding.list.adapter = adapter
        // The snap helper settles the list on a single item, and the scroll listener reports that
        // item to onPageSelected.
        snapHelper.attachToRecyclerView(binding.list)
        binding.list.addOnScrollListener(
            SnapPageScrollListener(
                snapHelper,
                this
            )
        )

        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed;
        // each registration gets its own integer tag (0 to 2).
        moodHost.tutorialPages.observe(viewLifecycleOwner, TutorialStep1Observer(this, 0))
        moodHost.stepOneSelection.observe(viewLifecycleOwner, TutorialStep1Observer(this, 1))

        viewModel.selectedPage.observe(viewLifecycleOwner, TutorialStep1Observer(this, 2))

        binding.primaryButton.setOnClickListener(
            TutorialStep1ClickListener(
                this,
                0
            )
        )
        binding.secondaryButton.setOnClickListener(
            TutorialStep1ClickListener(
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tutorial_step, container, false)
    }

    // Called when the fragment is first created.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val displaymetrics = DisplayMetrics()
        // Reads the default display once at creation; widthPixels is in physical pixels.
        requireActivity().windowManager.defaultDisplay.getMetrics(displaymetrics)
        screenWidth = displaymetrics.widthPixels
    }

    /**
     * Scoped to this fragment, unlike moodHost, so selectedPage is not shared with the other
     * steps.
     */
    val viewModel: OnBoardingViewModel by viewModels()

}
