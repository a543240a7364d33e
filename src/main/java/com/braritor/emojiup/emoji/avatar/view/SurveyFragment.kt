/*
 * Shows a fixed list of four mood collections that cannot scroll, and leaves the screen when the
 * button is tapped. Each row is a MoodItemDelegate that gets the MoodHost scoped to the activity,
 * so the rows share that view model with other fragments of the same activity. The button pops the
 * back stack.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braritor.emojiup.R
import app.binding.FragmentSurveyBinding
import app.list.ItemListAdapter
import app.adapter.MoodItemDelegate
import app.sticker.MoodCollection
import onboarding.MoodHost
import viewbinding.viewBinding

class SurveyFragment : Fragment() {
    private val binding: FragmentSurveyBinding by viewBinding(FragmentSurveyBinding::bind)
    lateinit var moodHost: MoodHost
    private val adapter = ItemListAdapter()
    private val items = ArrayList<MoodItemDelegate>()
    /**
     * Created once per fragment instance; findNavController() is only resolved when a click
     * happens.
     */
    private val clickHandler = View.OnClickListener { findNavController().popBackStack() }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        moodHost = ViewModelProvider(requireActivity())[MoodHost::class.java]
        val layoutManager: LinearLayoutManager = CustomLayoutManager(requireContext(), RecyclerView.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // items is a field that survives view recreation, so clearing it first keeps the list at
        // exactly four entries if onActivityCreated runs again.
        items.clear()
        items.add(MoodItemDelegate(moodHost, MoodCollection.LOVE))
        items.add(MoodItemDelegate(moodHost, MoodCollection.EMOJI_COLORFUL))
        items.add(MoodItemDelegate(moodHost, MoodCollection.MOOD))
        items.add(MoodItemDelegate(moodHost, MoodCollection.HEARTS))
        adapter.setItems(items)
        binding.button.setOnClickListener(clickHandler)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_survey, container, false)
    }

    class CustomLayoutManager(context: Context, orientation: Int) :
        LinearLayoutManager(context, orientation, false) {
        /**
         * Returning false blocks vertical scrolling, so only rows that fit within the
         * RecyclerView's height can be seen.
         */
        override fun canScrollVertically(): Boolean {
            // Disable vertical scrolling
            return false
        }
    }
}
