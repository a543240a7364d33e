package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ImagePanelBinding
import onboarding.MoodHost
import app.paywall.OnBoardingViewModel

/**
 * Holds the inflated panel binding and the shared onboarding view model.
 */
class OnBoardingViewHolder(val binding: ImagePanelBinding, val viewModel: OnBoardingViewModel, onBoardingViewModelStore: MoodHost) :
    RecyclerView.ViewHolder(binding.rootLayout)
