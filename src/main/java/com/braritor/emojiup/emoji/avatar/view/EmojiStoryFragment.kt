/*
 * Shows the story list held by the activity-scoped view model in a pager, starting on the story
 * the navigation argument names. Every new posting of the list rebuilds the pager.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.braritor.emojiup.R
import app.binding.FragmentEmojiStoryBinding
import app.ui.EmojiStoryFragmentArgs
import app.ui.EmojiStoryPagerAdapter
import app.ui.FragmentResultHandler
import app.paywall.ActivityViewModel
import app.paywall.EmojiStoryViewModel

class EmojiStoryFragment : Fragment() {
    lateinit var binding: FragmentEmojiStoryBinding
    private lateinit var activityViewModel: ActivityViewModel
    private val emojiStoryViewModel: EmojiStoryViewModel by viewModels()
    private val args: EmojiStoryFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, since the container adds the returned view itself. binding
        // must be set here, before onViewCreated reads it.
        val parentView = inflater.inflate(R.layout.fragment_emoji_story, container, false)
        binding = FragmentEmojiStoryBinding.bind(parentView)
        return parentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityViewModel = ViewModelProvider(requireActivity())[ActivityViewModel::class.java]
        val storyArgs = args

        // The stories the home list posted; the pager opens on storyId when it is one of them.
        activityViewModel.videoList.observe(viewLifecycleOwner) {
            val stories = it.map { story -> story.toString() }
            // Each emission builds a new adapter, so the jump below follows it every time. Items
            // are compared to storyId by their toString text, and indexOf takes the first match.
            // With stories a, b, c and storyId b, start is 1 and the pager lands on the second
            // page without animation. An absent id gives -1, and no jump is made.
            binding.pager.adapter = EmojiStoryPagerAdapter(stories, FragmentResultHandler(this, 0))
            val start = stories.indexOf(storyArgs.storyId)
            if (start >= 0) binding.pager.setCurrentItem(start, false)
        }
    }
}
