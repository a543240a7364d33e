/*
 * Shows a two-column grid of emoji items and reacts to editor and ad data while the screen is
 * visible. onViewCreated fetches four view models: one ImageViewModel shared through the enclosing
 * navigation graph and three shared through the activity. It then registers a SaveEmojiObserver on
 * each of four LiveData streams, attaches the adapter and wires the action button. onResume asks
 * the activity model to load ads, and onDestroyView detaches the adapter before the view goes
 * away.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.braritor.emojiup.R
import androidx.recyclerview.widget.GridLayoutManager
import app.list.ItemListAdapter
import app.ui.DispatchCallback
import app.ui.ImageLoadCallback
import app.ui.SaveEmojiBindingFunction
import app.ui.SaveEmojiObserver
import androidx.lifecycle.ViewModelProvider
import app.adapter.AdapterItem
import editor.EditorViewModel
import fragment.BaseFragment
import app.editor.cells.ClickHandler
import navigation.NavHelper
import app.billing.PaywallViewModel
import viewbinding.viewBinding
import app.paywall.ActivityViewModel
import app.paywall.ImageViewModel
import java.util.ArrayList

public class SaveEmojiFragment : BaseFragment() {
    val binding by viewBinding(SaveEmojiBindingFunction)
    /**
     * These four lateinit fields are assigned in onViewCreated; reading any of them before that
     * point throws UninitializedPropertyAccessException.
     */
    lateinit var emojiViewModel: ImageViewModel
    lateinit var editorViewModel: EditorViewModel
    lateinit var activityViewModel: ActivityViewModel
    lateinit var sharedViewModel: PaywallViewModel
    var isPending: Boolean = false
    val emojiItems = ArrayList<AdapterItem>()
    /**
     * Created once per fragment instance, not per view, so the same adapter is reattached each
     * time the view is recreated after a back-stack round trip.
     */
    val emojiAdapter = ItemListAdapter()
    val fragmentTag: String = "SAVE_EMOJI_FRAGMENT"

    val listener: DispatchCallback = DispatchCallback(this, 1)


    val emptyCallback: ImageLoadCallback = ImageLoadCallback(1)


    /**
     * attachToRoot is false because the fragment adds the returned view to the container itself;
     * passing true would leave the view already parented when that happens.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_save_emoji, group, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so ads are requested again whenever the user
        // returns to this screen; activityViewModel is already set because onViewCreated precedes
        // onResume whenever a view exists.
        activityViewModel.loadAds(requireContext())
    }

    /** The adapter outlives the view, so the grid lets go of it with the view. */
    override fun onDestroyView() {
        binding.recyclerView.setAdapter(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The emoji view model is scoped to the back stack entry of the current navigation graph
        val owner = NavHelper.findNavController(this)
            .getBackStackEntry(NavHelper.findNavController(this).graph.id)
        val store = owner.viewModelStore
        val factory = owner.defaultViewModelProviderFactory
        // With the back-stack entry's store, every fragment of this graph that asks this way gets
        // one ImageViewModel, which is cleared only when the graph's entry leaves the back stack.
        val viewModelProvider = ViewModelProvider(store, factory)
        val modelClass = ImageViewModel::class.java.kotlin
        val canonicalName = modelClass.qualifiedName
        // qualifiedName is null only for local or anonymous classes. The key built below, the
        // default-key prefix plus that name, is the same one the one-argument
        // ViewModelProvider.get uses, so callers using either form share the instance.
        if (canonicalName == null) {
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        } else {
            val viewModel = viewModelProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(canonicalName),
                modelClass.java
            )
            this.emojiViewModel = viewModel as ImageViewModel
            // The remaining three models come from the activity's store, so they are shared with
            // every fragment in the activity, SavePackFragment included, and outlive this
            // fragment.
            val owner1 = requireActivity()
            val store1 = owner1.viewModelStore
            val defaultFactory = owner1.defaultViewModelProviderFactory
            val viewModelProvider1 = ViewModelProvider(store1, defaultFactory)
            val modelClass1 = EditorViewModel::class.java.kotlin
            val canonicalName1 = modelClass1.qualifiedName
            if (canonicalName1 == null) {
                throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            } else {
                val viewModel1 = viewModelProvider1.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(canonicalName1),
                    modelClass1.java
                )
                this.editorViewModel = viewModel1 as EditorViewModel
                val owner2 = requireActivity()
                val store2 = owner2.viewModelStore
                val defaultFactory1 = owner2.defaultViewModelProviderFactory
                val viewModelProvider2 = ViewModelProvider(store2, defaultFactory1)
                val modelClass2 = ActivityViewModel::class.java.kotlin
                val canonicalName2 = modelClass2.qualifiedName
                if (canonicalName2 == null) {
                    throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                } else {
                    val viewModel2 = viewModelProvider2.get(
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(canonicalName2),
                        modelClass2.java
                    )
                    this.activityViewModel = viewModel2 as ActivityViewModel
                    val owner3 = requireActivity()
                    val store3 = owner3.viewModelStore
                    val defaultFactory2 = owner3.defaultViewModelProviderFactory
                    val viewModelProvider3 = ViewModelProvider(store3, defaultFactory2)
                    val modelClass3 = PaywallViewModel::class.java.kotlin
                    val canonicalName3 = modelClass3.qualifiedName
                    if (canonicalName3 == null) {
                        throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                    } else {
                        val viewModel3 = viewModelProvider3.get(
                            "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(canonicalName3),
                            modelClass3.java
                        )
                        this.sharedViewModel = viewModel3 as PaywallViewModel
                        val store4 = this.editorViewModel
                        val viewLifecycleOwner = getViewLifecycleOwner()
                        // Each observer is tied to the view's lifecycle, so it stops with the view
                        // and a fresh one is added on the next onViewCreated instead of piling up.
                        // LiveData delivers nothing until that lifecycle is started, which happens
                        // after this method returns, so the adapter attached below is in place
                        // before the first value arrives.
                        store4.bitmap.observe(viewLifecycleOwner, SaveEmojiObserver(this, 0))
                        val emojiViewModel = this.emojiViewModel
                        val viewLifecycleOwner1 = getViewLifecycleOwner()
                        emojiViewModel.items.observe(viewLifecycleOwner1, SaveEmojiObserver(this, 1))
                        val emojiViewModel1 = this.emojiViewModel
                        val viewLifecycleOwner2 = getViewLifecycleOwner()
                        emojiViewModel1.images.observe(viewLifecycleOwner2, SaveEmojiObserver(this, 2))
                        val activityViewModel = this.activityViewModel
                        val viewLifecycleOwner3 = getViewLifecycleOwner()
                        activityViewModel.loadedAd.observe(viewLifecycleOwner3, SaveEmojiObserver(this, 3))
                        val recyclerView = binding.recyclerView
                        // A span count of 2 places items two per row; five items, for example,
                        // fill three rows with one cell left empty in the last.
                        recyclerView.setLayoutManager(GridLayoutManager(getContext(), 2))
                        binding.recyclerView.setAdapter(this.emojiAdapter)
                        // With no item animator, list changes are drawn at once instead of with
                        // the default add, remove and change animations.
                        binding.recyclerView.setItemAnimator(null)
                        binding.actionButton.setOnClickListener(ClickHandler(this, 7))
                    }
                }
            }
        }
    }
}
