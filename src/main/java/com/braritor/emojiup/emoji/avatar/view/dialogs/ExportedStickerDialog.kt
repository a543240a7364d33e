/*
 * A dialog about an exported sticker with the same setup as the pack dialog: it inflates its
 * layout, removes the window background and title bar, parses a PackType from "tutorialTypeArg",
 * and observes the selected sticker in the activity-scoped ActivityViewModel. Only the confirm
 * button gets a listener.
 */
package com.braritor.emojiup.emoji.avatar.view.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.collection.UiUpdateCallback
import com.braritor.emojiup.R
import app.binding.DialogExportedStickerBinding
import viewbinding.viewBinding
import listeners.ExportedStickerClickListener
import app.sticker.PackType
import app.paywall.ActivityViewModel

class ExportedStickerDialog : DialogFragment() {

    val binding by viewBinding(DialogExportedStickerBinding::bind)

    lateinit var tutorialType: PackType

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialogView: View = inflater.inflate(R.layout.exported_sticker, container, false)
        // hide to default dialog title bar
        if(dialog!=null && dialog!!.window!=null) {
            // The transparent background lets the layout's own shape show instead of the default
            // dialog frame.
            dialog!!.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return dialogView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This throws if the argument is missing or is not a PackType constant name, so callers
        // must always supply it.
        tutorialType = PackType.valueOf(arguments?.get("tutorialTypeArg") as String)

        val viewModel = ViewModelProvider(requireActivity())[ActivityViewModel::class.java]

        // Observing with viewLifecycleOwner stops the callback once the dialog's view is
        // destroyed.
        viewModel.selectedSticker.observe(viewLifecycleOwner, UiUpdateCallback(this, 9))

       // ExportedStickerClickListener gets code 0 here; no other button in this dialog is wired.
       binding.confirmButton.setOnClickListener(ExportedStickerClickListener(this,0))

    }
}
