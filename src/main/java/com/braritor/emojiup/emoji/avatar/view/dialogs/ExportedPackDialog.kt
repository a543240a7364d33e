/*
 * A dialog about an exported pack whose title, preview image and confirm action depend on a
 * PackType passed in the arguments. onCreateView inflates the layout and strips the window's
 * background and title bar. onActivityCreated then parses the type, observes the selected
 * collection in the activity-scoped ActivityViewModel, fills the views for that type and wires the
 * close button. Callers must put the exact name of a PackType constant under "tutorialTypeArg".
 */
package com.braritor.emojiup.emoji.avatar.view.dialogs

import androidx.core.content.ContextCompat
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
import coil.load
import com.braritor.emojiup.R
import app.binding.DialogExportedPackBinding
import viewbinding.viewBinding
import listeners.ExportedPackClickListener
import app.sticker.PackType
import app.paywall.ActivityViewModel

class ExportedPackDialog : DialogFragment() {

    /**
     * Binds the view returned by onCreateView, so it is read only in onActivityCreated, after that
     * view exists.
     */
    val binding by viewBinding(DialogExportedPackBinding::bind)

    val iconIds = arrayOf(
        R.drawable.ic_emoji_up,
        R.drawable.ic_emoji_excite,
        R.drawable.ic_emoji_dance,
        R.drawable.ic_emoji_cried,
        R.drawable.ic_emoji_angry,
        R.drawable.ic_heart_nose_0,
        R.drawable.ic_heart_nose_1
    )



    /**
     * Assigned in onActivityCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tutorialType: PackType

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        val dialogView: View = inflater.inflate(R.layout.exported_pack, container, false)
        // hide to default dialog title bar
        if(dialog!=null && dialog!!.window!=null) {
            dialog!!.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            // requestFeature must run before the window gets its content, otherwise Android
            // throws, so it is called here while the view is still being created.
            dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return dialogView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Missing arguments make get return null, and the String cast then throws; a name that
        // matches no constant makes valueOf throw IllegalArgumentException. For example,
        // "WHATSAPP" gives PackType.WHATSAPP and takes the second branch below.
        tutorialType = PackType.valueOf(arguments?.get("tutorialTypeArg") as String)

        val viewModel = ViewModelProvider(requireActivity())[ActivityViewModel::class.java]

        // The observer is tied to the view lifecycle, so UiUpdateCallback only runs while this
        // dialog's view exists.
        viewModel.selectedCollection.observe(viewLifecycleOwner, UiUpdateCallback(this, 8))

        // Only TIKTOK_PACK and WHATSAPP set a title, a preview and a confirm listener. Other types keep
        // the layout defaults and leave confirm without a listener.
        when (tutorialType) {

            PackType.TIKTOK_PACK -> {
                binding.titleText.text = getString(R.string.home_exported_pack_ios_title)
                // allowHardware(false) makes Coil decode into a software bitmap instead of a
                // hardware one.
                binding.previewImage.load(ContextCompat.getDrawable(requireContext(), R.drawable.cred_image)) { allowHardware(false) }
                // The confirm and close buttons share ExportedPackClickListener and are told apart
                // by the integer: 1 for TIKTOK_PACK, 2 for WHATSAPP, 0 for close.
                binding.confirmButton.setOnClickListener(ExportedPackClickListener(this, 1))
            }
            PackType.WHATSAPP -> {
                binding.previewImage.load(ContextCompat.getDrawable(requireContext(), R.drawable.telegram_image)) { allowHardware(false) }
                binding.titleText.text = getString(R.string.whatsapp_publish)
                binding.confirmButton.setOnClickListener(ExportedPackClickListener(this, 2))
            }

            else -> {
            }
        }

        // Close is wired after the when block, so it gets a listener for every PackType, including
        // those in the empty else branch.
        binding.closeButton.setOnClickListener(ExportedPackClickListener(this,0))

    }
}
