/*
 * Shows a rate-the-app dialog. onCreateView inflates the layout. Once the activity exists,
 * onActivityCreated clears the SHOW_DIALOG_RATE preference, loads an asset image into the bound
 * image view, and attaches a RateAppClickListener to each of the two buttons.
 */
package com.braritor.emojiup.emoji.avatar.view.dialogs

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseDialogFragment
import com.braritor.emojiup.R
import prefs.AppPrefs
import app.dialogs.RateAppBinder
import rateapp.RateAppClickListener
import viewbinding.viewBinding

class RateAppDialog : BaseDialogFragment() {
    private val binding by viewBinding(RateAppBinder)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_rate_app, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Don't offer the rate dialog again
        val editor = AppPrefs.sharedPreferences.edit()
        editor.putBoolean("SHOW_DIALOG_RATE", false)
        // commit writes synchronously, so the flag is stored before the asset load below runs,
        // even if that load throws.
        editor.commit()

        val assetManager = requireActivity().assets
        val stream = assetManager.open("emoji_rate_dialog.webp")
        // use closes the asset stream even when decoding fails; createFromStream returns null for
        // undecodable data, which leaves the view empty.
        val image = stream.use { Drawable.createFromStream(it, null) }

        binding.ivRate.setImageDrawable(image)

        // The two listeners differ only in their second argument, 0 here and 1 for skip.
        binding.btRate.setOnClickListener(RateAppClickListener(this, 0))
        binding.btSkip.setOnClickListener(RateAppClickListener(this, 1))
    }
}
