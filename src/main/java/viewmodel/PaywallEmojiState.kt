package viewmodel

import androidx.lifecycle.ViewModel

/**
 * Screen-scoped store of the editor paywall. The package and purchase state live in the shared
 * PaywallViewModel and editor.EditorViewModel, so nothing is kept here yet.
 */
class PaywallEmojiState : ViewModel()
