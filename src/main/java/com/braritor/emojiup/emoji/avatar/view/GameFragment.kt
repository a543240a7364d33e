/*
 * Acts as a pass-through destination: once its view exists, it runs the Flutter setup with the
 * host activity and context, then pops itself off the navigation back stack, so the user returns
 * to the screen that navigated here.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.braritor.emojiup.R
import appsetup.FlutterSetup
import app.paywall.ActivityViewModel
import app.paywall.GameViewModel

class GameFragment : Fragment(R.layout.fragment_game) {

    @Suppress("UNUSED")
    private val gameViewModel: GameViewModel by viewModels(ownerProducer = { requireActivity() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activityViewModel = ViewModelProvider(requireActivity())[ActivityViewModel::class.java]
        FlutterSetup.instance.setup(requireActivity(), requireContext())
        findNavController().popBackStack()
    }
}
