/*
 * A bottom sheet that shows the sticker-actions layout and, once the host activity exists,
 * subscribes to the selected collection and the selected sticker held by the activity-scoped
 * ActivityViewModel. Both subscriptions use EventObserver with different integer arguments and
 * follow the sheet's view lifecycle.
 */
package com.braritor.emojiup.emoji.avatar.view.dialogs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.billing.PaywallViewModel
import app.binding.SheetStickerActionsBinding
import app.editor.cells.EventObserver
import app.paywall.ActivityViewModel

class DetailStickerDialog : BottomSheetDialogFragment() {

    lateinit var activityViewModel: ActivityViewModel


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        return SheetStickerActionsBinding.inflate(layoutInflater).root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping the provider to the activity returns the same ActivityViewModel instance that
        // other fragments of that activity get, which is what lets this sheet see their
        // selections.
        activityViewModel = ViewModelProvider(requireActivity())[ActivityViewModel::class.java]

        val paywallViewModel = ViewModelProvider(requireActivity())[PaywallViewModel::class.java]

        // Both observers are bound to viewLifecycleOwner, so they stop receiving updates when the
        // sheet's view is destroyed.
        activityViewModel.selectedCollection.observe(viewLifecycleOwner, EventObserver(4))

        activityViewModel.selectedSticker.observe(viewLifecycleOwner, EventObserver(5))
    }
}
