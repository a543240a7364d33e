package appsetup

import com.braritor.emojiup.emoji.avatar.MainActivity

/**
 * Supplies the view-model provider factory, view-model store or default creation extras
 * of [activity], chosen by [selector].
 */
class ActivityViewModelProvider(
    private val activity: MainActivity,
    private val selector: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (selector) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            2 -> activity.defaultViewModelCreationExtras
            3 -> activity.defaultViewModelProviderFactory
            4 -> activity.viewModelStore
            5 -> activity.defaultViewModelCreationExtras
            6 -> activity.defaultViewModelProviderFactory
            7 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
