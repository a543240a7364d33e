package app.paywall

/**
 * Observes one source of statusMerger, picked by caseIndex: 0 pack cards, 1 collections, 2
 * banners, 3 premium banners, any other value my packs, as registered in MainViewModel. It sets
 * statusMerger to SUCCESS only once the other required lists are non-null.
 */
class StateCheckCallback(
    private val viewModel: MainViewModel,
    private val caseIndex: Int,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // The result must be a list or null. Null throws further down, and an empty list changes
        // nothing, except for the my-packs list.
        val value = result as ArrayList<*>?

        when (caseIndex) {
            0 -> if (value!!.isEmpty()) {
            }
            else if (viewModel.collections.value != null && viewModel.myPacks.value != null && (viewModel.banners.value != null || viewModel.premiumBanners.value != null)) {
                viewModel.statusMerger.value = MainViewModel.Status.SUCCESS
            }
            1 -> if (value!!.isEmpty()) {
            }
            else if (viewModel.packCards.value != null && viewModel.myPacks.value != null && (viewModel.banners.value != null || viewModel.premiumBanners.value != null)) {
                viewModel.statusMerger.value = MainViewModel.Status.SUCCESS
            }
            // Banners and premium banners each need pack cards, my packs and collections, but neither
            // needs the other.
            2 -> if (value!!.isEmpty()) {
            }
            else if (viewModel.packCards.value != null && viewModel.myPacks.value != null && viewModel.collections.value != null) {
                viewModel.statusMerger.value = MainViewModel.Status.SUCCESS
            }
            3 -> if (value!!.isEmpty()) {
            }
            else if (viewModel.packCards.value != null && viewModel.myPacks.value != null && viewModel.collections.value != null) {
                viewModel.statusMerger.value = MainViewModel.Status.SUCCESS
            }
            // My packs holds the user's own packs, which a new user doesn't have yet, so an empty
            // one counts as loaded.
            else -> if (value != null && viewModel.collections.value != null && viewModel.packCards.value != null && (viewModel.banners.value != null || viewModel.premiumBanners.value != null)) {
                viewModel.statusMerger.value = MainViewModel.Status.SUCCESS
            }
        }
    }
}
