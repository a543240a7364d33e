package app.paywall

/**
 * Observes one source of statusMerger, picked by caseIndex: 0 premium, 1 trial, 2 pro, 3 lifetime,
 * any other value ready, as registered in MainViewModel. It sets statusMerger to SUCCESS only once
 * the other required statuses are non-null.
 */
class StateCheckCallback(
    private val viewModel: MainViewModel,
    private val caseIndex: Int,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // The result must be a list or null. Null throws further down, and an empty list changes
        // nothing, except for the ready list.
        val value = result as ArrayList<*>?

        when (caseIndex) {
            0 -> if (value!!.isEmpty()) {
            }
            else if (viewModel.trialStatus.value != null && viewModel.readyStatus.value != null && (viewModel.proStatus.value != null || viewModel.lifetimeStatus.value != null)) {
                viewModel.statusMerger.value = MainViewModel.Status.SUCCESS
            }
            1 -> if (value!!.isEmpty()) {
            }
            else if (viewModel.premiumStatus.value != null && viewModel.readyStatus.value != null && (viewModel.proStatus.value != null || viewModel.lifetimeStatus.value != null)) {
                viewModel.statusMerger.value = MainViewModel.Status.SUCCESS
            }
            // Pro and lifetime each need premium, ready and trial, but neither needs the other.
            2 -> if (value!!.isEmpty()) {
            }
            else if (viewModel.premiumStatus.value != null && viewModel.readyStatus.value != null && viewModel.trialStatus.value != null) {
                viewModel.statusMerger.value = MainViewModel.Status.SUCCESS
            }
            3 -> if (value!!.isEmpty()) {
            }
            else if (viewModel.premiumStatus.value != null && viewModel.readyStatus.value != null && viewModel.trialStatus.value != null) {
                viewModel.statusMerger.value = MainViewModel.Status.SUCCESS
            }
            // The ready list holds the user's own packs, which a new user doesn't have yet, so an empty
            // one counts as loaded.
            else -> if (value != null && viewModel.trialStatus.value != null && viewModel.premiumStatus.value != null && (viewModel.proStatus.value != null || viewModel.lifetimeStatus.value != null)) {
                viewModel.statusMerger.value = MainViewModel.Status.SUCCESS
            }
        }
    }
}
