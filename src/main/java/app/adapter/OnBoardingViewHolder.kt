/*
 * Holds a tutorial row's binding and view model, and keeps the latest bind's observer so the next
 * bind can remove it.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.TutorialItemBinding
import onboarding.MoodHost
import app.paywall.OnBoardingViewModel

class OnBoardingViewHolder(val binding: TutorialItemBinding, val viewModel: OnBoardingViewModel, moodHost: MoodHost) :
    RecyclerView.ViewHolder(binding.rootLayout) {
    /** The selection observer of the last bind. */
    var observer: ItemObserver? = null
}
