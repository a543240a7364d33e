/*
 * Holds the main navigation view and connects it to the activity's navigation graph. Once the
 * activity exists, it finds the NavController that belongs to the view with id R.id.container.
 * NavigationUI then links binding.navigation to it. Selecting an item navigates to the matching
 * destination, and the highlighted item follows destination changes.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import com.braritor.emojiup.R
import app.binding.MainNavBinding
import viewbinding.viewBinding

class MainFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.main_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Looked up through the activity rather than this fragment's view. It throws
        // IllegalStateException if R.id.container has no NavController yet.
        val navController = Navigation.findNavController(requireActivity(), R.id.container)

        NavigationUI.setupWithNavController(binding.navigation, navController)
    }

    /**
     * Private: only onActivityCreated uses it, after the layout is inflated.
     */
    private val binding by viewBinding(MainNavBinding::bind)

}
