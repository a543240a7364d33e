/*
 * Shows onboarding as three swipeable pages with tab indicators. Each time the activity is
 * created, it builds a fresh list of three OnboardingPageFragment instances. It gives them to the
 * pager adapter and links the TabLayout through TabLayoutMediator. The same list goes to a
 * page-change callback, so the callback and the adapter work on identical page objects.
 */
package com.braritor.emojiup.emoji.avatar.view

import adapters.OnboardingPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.braritor.emojiup.R
import app.binding.FragmentOnBoardingBinding
import common.TabConfigurationCallback
import viewbinding.viewBinding
import pager.OnboardingPageCallback
import app.ui.OnboardingPageFragment

class OnBoardingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_on_boarding, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val list = ArrayList<OnboardingPageFragment>().apply {
            add(OnboardingPageFragment(0))
            add(OnboardingPageFragment(1))
            add(OnboardingPageFragment(2))
        }
        binding.pager.adapter = OnboardingPagerAdapter(list, this)
        // A limit of 3 on each side covers all three pages, so none are released while swiping.
        binding.pager.offscreenPageLimit = 3

        // attach() needs the pager's adapter already set, which is why it follows the adapter
        // assignment.
        TabLayoutMediator(binding.tabs, binding.pager, TabConfigurationCallback(22)).attach()
        // Receives the same list instance as the adapter, so positions index the same page
        // objects.
        binding.pager.registerOnPageChangeCallback(OnboardingPageCallback(list, 1))
    }

    private val binding by viewBinding(FragmentOnBoardingBinding::bind)

}
