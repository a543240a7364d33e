package com.braritor.emojiup.emoji.avatar.view

import androidx.fragment.app.Fragment

/**
 * Provides the given fragment.
 *
 * @param fragment The fragment referenced to provide.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {

    /**
     * Always returns the instance given at construction; no new fragment is created.
     */
    override fun invoke() = fragment
}
