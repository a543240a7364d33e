/*
 * Screen that shows the collections feed as a single vertical list. onActivityCreated gets three
 * ViewModels scoped to the host activity and sets Remote Config's fetch interval. It then wires
 * the RecyclerView and registers LiveData observers and click listeners. Each observer or listener
 * is a CollectionsObserver or CollectionsCallback built from this fragment and an integer
 * selector. Those helpers can reach the fragment's public adapter, item lists and firstLoad flag.
 * onResume asks billing to refresh on every return, so the pro-status observer can see purchase
 * changes.
 */
package com.braritor.emojiup.emoji.avatar.view

import app.list.ItemListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.PaywallViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.braritor.emojiup.R
import app.binding.CollectionsFragmentBinding
import viewbinding.viewBinding
import app.ui.CollectionsCallback
import app.ui.CollectionsObserver
import app.ui.CollectionsScrollListener
import app.ui.FunctionObserver
import app.ui.ViewClickDelegate
import app.paywall.ActivityViewModel
import app.paywall.MainViewModel

class CollectionsFragment : Fragment() {

    lateinit var viewModel: MainViewModel
    lateinit var activityViewModel: ActivityViewModel
    lateinit var billingStore: PaywallViewModel
    /**
     * Created with the fragment, not the view, so it and the item lists below outlive a view being
     * destroyed and recreated.
     */
    val adapter = ItemListAdapter()

    var avatarItems: ArrayList<Any> = arrayListOf()
    val featuredItems = ArrayList<Any>()
    val trendingItems = ArrayList<Any>()
    val recentItems = ArrayList<Any>()
    var emojiItems: ArrayList<Any> = arrayListOf()
    var stickerItems: ArrayList<Any> = arrayListOf()

    /**
     * Starts true; nothing in this class changes it.
     */
    var firstLoad = true
    /**
     * lateinit: reading it before onActivityCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var remoteConfig: FirebaseRemoteConfig

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.collections_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping to requireActivity() gives the same instances to every fragment of that
        // activity. It throws if the fragment is not attached.
        viewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        activityViewModel = ViewModelProvider(requireActivity())[ActivityViewModel::class.java]
        billingStore = ViewModelProvider(requireActivity())[PaywallViewModel::class.java]
        remoteConfig = FirebaseRemoteConfig.getInstance()
        // Fetched remote config values are reused for up to six hours
        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(21600L)
                .build())
        // The scroll listener gets this same LayoutManager instance, so it reads positions from
        // the manager the list actually uses.
        val layoutManager = LinearLayoutManager(context)
        binding.apply {
            list.layoutManager = layoutManager
            list.adapter = adapter
            list.addOnScrollListener(
                CollectionsScrollListener(this@CollectionsFragment, layoutManager))
        }

        // Observers --------------------------------

        viewModel.featured.observe(viewLifecycleOwner, CollectionsObserver(this, 0))
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed, even
        // if the fragment is kept. The trending cards are the catalog's small pack cards
        // (packCards), the emoji collections its packs (collections).
        viewModel.packCards.observe(viewLifecycleOwner, CollectionsObserver(this, 1))
        // The second constructor argument picks which section the observer fills: 0, 1 and 2 here.
        viewModel.collections.observe(viewLifecycleOwner, CollectionsObserver(this, 2))
        // The emoji, pro-status and status-merger observers share
        // FunctionObserver(CollectionsCallback(this, n), 0) and differ only in selector 3, 4 or 5.
        viewModel.emoji.observe(viewLifecycleOwner,
            FunctionObserver(CollectionsCallback(this, 3), 0))
        billingStore.proStatus.observe(viewLifecycleOwner,
            FunctionObserver(CollectionsCallback(this, 4), 0))
        // The list is assembled each time the start-up data is complete again.
        viewModel.statusMerger.observe(viewLifecycleOwner,
            FunctionObserver(CollectionsCallback(this, 5), 0))

        // Click listener ---------------------------

        binding.retryButton.setOnClickListener(
            View.OnClickListener(ViewClickDelegate({ CollectionsCallback(this, 0).invoke(it) }, 0)))
        // The retry button uses selector 0 and the error card selector 2. Each click builds a new
        // CollectionsCallback inside the lambda.
        binding.errorCard.setOnClickListener(
            View.OnClickListener(ViewClickDelegate({ CollectionsCallback(this, 2).invoke(it) }, 0)))

        // The animations are set by file name, so these names must match files packaged with the
        // app.
        binding.loadingAnimation.setAnimation("animation_button_trial.json")
        binding.emptyAnimation.setAnimation("animation_cat_button_trial.json")
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so billingStore.proStatus, observed above, can pick up purchase
        // changes made while the fragment was paused.
        billingStore.refreshCustomerInfo(requireActivity())
    }

    /**
     * Declared after the methods but only read from onActivityCreated, after onCreateView has
     * inflated the layout it binds.
     */
    val binding by viewBinding(CollectionsFragmentBinding::bind)

}
