package app.adapter

import app.paywall.OnBoardingViewModel

/**
 * A choice of the third tutorial step: the same cell as the first two steps' choices.
 */
class ElementTutorialCell(url: String, viewModel: OnBoardingViewModel) : OnBoardingItem(url, viewModel)
