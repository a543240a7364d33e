/*
 * Personal screen that shows a two-column grid of items and a buy button. It uses two ViewModels.
 * ActivityViewModel is shared with the host activity and fetched in onActivityCreated.
 * HomeViewModel is scoped to this fragment, and its items LiveData drives the list through
 * UiUpdateCallback with selector 3. The click handler, diff callback and buy listener are built
 * when the fragment is constructed, with integer selectors, and are public where other helpers may
 * use them. The grid's span lookup reads the adapter's current list to give link rows the full
 * width.
 */
package com.braritor.emojiup.emoji.avatar.view

import app.list.ItemListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.braritor.emojiup.R
import app.binding.PersonalFragmentBinding
import app.adapter.LinkItem
import viewbinding.viewBinding
import app.editor.cells.ClickHandler
import app.collection.UiUpdateCallback
import app.ui.DispatchCallback
import app.ui.ImageLoadCallback
import app.paywall.ActivityViewModel
import app.paywall.HomeViewModel

class PersonalFragment : Fragment() {

    /**
     * Nullable and null until onActivityCreated assigns it.
     */
    private var viewModel: ActivityViewModel? = null

    val binding by viewBinding(PersonalFragmentBinding::bind)
    /**
     * viewModels() creates the ViewModel lazily on first access and scopes it to this fragment,
     * not the activity.
     */
    private val homeViewModel: HomeViewModel by viewModels()

    val adapter = ItemListAdapter()
    val items = ArrayList<Any>()
    val clickHandler = DispatchCallback(this, 0)
    val diffCallback = ImageLoadCallback(0)
    /**
     * Built when the fragment is constructed and attached to buyButton in onActivityCreated.
     */
    private val buyClickListener = ClickHandler(this, 6)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.personal_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[ActivityViewModel::class
            .java]

        // A two-column grid. Per-item span sizes come from the lookup set here: the link row
        // takes the whole width, each pack one column.
        val layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // getOrNull gives null for a position past the end, so such a position falls back
                // to one column instead of throwing. For example, a LinkItem at position 0 spans 2
                // and fills the row.
                override fun getSpanSize(position: Int): Int =
                    if (adapter.currentList.getOrNull(position) is LinkItem) 2 else 1
            }
        }
        binding.apply {
            // Inside binding.apply, items is the binding's list view, which shadows the fragment's
            // items field.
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
