package com.braritor.emojiup.emoji.avatar.view

import app.list.ItemListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.A_2
import androidx.recyclerview.widget.GridLayoutManager
import com.braritor.emojiup.R
import com.braritor.emojiup.databinding.PersonalFragmentBinding
import viewbinding.viewBinding
import app.editor.cells.ClickHandler
import app.collection.UiUpdateCallback
import app.ui.DispatchCallback
import app.ui.ImageLoadCallback
import app.paywall.ActivityViewModel
import app.paywall.HomeViewModel

class PersonalFragment : Fragment() {

    /**
     * This stays null until onActivityCreated assigns it.
     */
    private var viewModel: ActivityViewModel? = null

    private val binding by viewBinding(PersonalFragmentBinding::bind)
    /**
     * It is scoped to this fragment, unlike viewModel, which is shared through the activity.
     */
    private val homeViewModel: HomeViewModel by viewModels()

    private val adapter = ItemListAdapter()
    private val items = ArrayList<Any>()
    private val clickHandler = DispatchCallback(this, 0)
    private val diffCallback = ImageLoadCallback(0)
    private val buyClickListener = ClickHandler(this, 6)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.personal_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[ActivityViewModel::class
            .java]

        // A two-column grid. Per-item span sizes come from the lookup set here.
        val layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = A_2(1)
        }
        binding.apply {
            // Inside binding.apply, items resolves to the binding's view, not to the items list
            // field.
            items.layoutManager = layoutManager
            items.adapter = adapter
        }

        // Observer ---------------------------------
        homeViewModel.items.observe(viewLifecycleOwner,
            UiUpdateCallback(this, 3))

        // Click listener ---------------------------
        binding.buyButton.setOnClickListener(buyClickListener)

    }

}
