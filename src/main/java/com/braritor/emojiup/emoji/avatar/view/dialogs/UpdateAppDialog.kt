/*
 * Shows a blocking prompt to update the app, which the user cannot cancel or dismiss by tapping
 * outside. The steps follow the fragment lifecycle. onCreate sets the style, onCreateDialog makes
 * the dialog non-cancelable, and onCreateView inflates the layout with a transparent window.
 * onActivityCreated runs once the view exists and attaches a key listener, loads the image and
 * wires the button.
 */
package com.braritor.emojiup.emoji.avatar.view.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.adapter.ActionClickListener
import app.dialogs.DialogKeyListener
import viewbinding.viewBinding
import coil.load
import com.braritor.emojiup.R
import app.binding.DialogUpdateAppBinding

class UpdateAppDialog : DialogFragment() {

    private val binding by viewBinding(DialogUpdateAppBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before onCreateDialog builds the dialog, so it is set in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Key presses on the dialog reach this listener before the dialog's own handling.
        dialog?.setOnKeyListener(DialogKeyListener())

        // The asset is decoded on the calling thread and its stream is closed by use. A failed
        // decode throws out of onActivityCreated.
        binding.imgUpdateNow.load(
            requireContext().resources.assets.open("ic_update_now.png").use { inputStream ->
                val drawable = Drawable.createFromStream(inputStream, null)
                    ?: throw Exception("drawable is null")
                drawable
            }, builder = {
                allowHardware(false)
            })

        binding.btnUpdateNow.setOnClickListener(ActionClickListener(3))

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built by the superclass and made non-cancelable. DialogFragment sets the
        // Dialog's flag from its own once the view exists, so the fragment's is set too.
        isCancelable = false
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(false)
            // Keeps taps outside the window from dismissing it.
            setCanceledOnTouchOutside(false)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.dialog_update_app, container, false)
        dialog?.let {
            it.window?.let { w ->
                w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                w.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
        return root
    }
}
