/*
 * Shows one onboarding page. The page number is kept in the fragment arguments and picks a title
 * and a text from two string arrays, and the button's click goes to ClickHandler kind 5.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.binding.FragmentOnboardingPageBinding
import app.editor.cells.ClickHandler
import com.braritor.emojiup.R
import viewbinding.viewBinding

/**
 * One page of the onboarding pager: the title and text of page [index], and the button
 * that leaves the onboarding.
 */
class OnboardingPageFragment() : Fragment(R.layout.fragment_onboarding_page) {

    /**
     * The index is kept in the arguments rather than a field, so it survives when the system
     * recreates the fragment through the empty constructor.
     */
    constructor(index: Int) : this() {
        arguments = bundleOf(ARG_INDEX to index)
    }

    val index: Int get() = requireArguments().getInt(ARG_INDEX)

    private val binding by viewBinding(FragmentOnboardingPageBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titles = resources.getStringArray(R.array.onboarding_page_titles)
        val texts = resources.getStringArray(R.array.onboarding_page_texts)
        // The modulo wraps the index round the array, so with three titles, index 4 shows
        // titles[1].
        binding.titleText.text = titles[index % titles.size]
        binding.descriptionText.text = texts[index % texts.size]
        binding.button.setOnClickListener(ClickHandler(this, 5))
    }

    private companion object {
        const val ARG_INDEX = "index"
    }
}
