/*
 * Shows the export loading layout and subscribes to the export result and progress held in the
 * activity-scoped ActivityViewModel. It therefore shares that state with every other fragment of
 * the same activity that uses the view model.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.braritor.emojiup.R
import app.paywall.ActivityViewModel

class LoadingExportFragment : Fragment() {
    private lateinit var activityViewModel: ActivityViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_loading_export, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityViewModel = ViewModelProvider(requireActivity())[ActivityViewModel::class.java]
        // The observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed, and a recreated view does not stack duplicate observers.
        activityViewModel.exportResult.observe(viewLifecycleOwner) {
        }
        activityViewModel.exportProgress.observe(viewLifecycleOwner) {
        }
    }
}
