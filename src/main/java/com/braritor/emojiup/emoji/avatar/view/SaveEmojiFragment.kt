package com.braritor.emojiup.emoji.avatar.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.list.ItemListAdapter
import app.ui.DispatchCallback
import callbacks.EmojiObserver
import app.ui.ImageLoadCallback
import app.ui.SaveEmojiBindingFunction
import editor.EditorViewModel
import fragment.BaseFragment
import app.editor.cells.ClickHandler
import app.editor.cells.ViewHelpers
import lifecycle.ListNode
import navigation.NavHelper
import app.billing.PaywallViewModel
import viewbinding.viewBinding
import app.paywall.ActivityViewModel
import app.paywall.ImageViewModel
import java.util.ArrayList

/**
 * Save screen with a grid of emojis. Its ImageViewModel is shared by every destination in the
 * current navigation graph. The editor, activity and paywall models are shared across the whole
 * activity.
 */
public class SaveEmojiFragment : BaseFragment() {
    private val binding by viewBinding(SaveEmojiBindingFunction.instance)
    private lateinit var emojiViewModel: ImageViewModel
    private lateinit var store: EditorViewModel
    private lateinit var activityViewModel: ActivityViewModel
    private lateinit var sharedViewModel: PaywallViewModel
    private var isPending: Boolean = false
    private val emojiItems = ArrayList<Any>()
    private val emojiAdapter = ItemListAdapter()
    private val tag: String = "SAVE_EMOJI_FRAGMENT"

    private val listener: DispatchCallback = DispatchCallback(this, 1)


    private val emptyCallback: ImageLoadCallback = ImageLoadCallback(1)


    /**
     * The view is inflated without attaching it to the container, because the fragment manager
     * adds it.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(2131558673, group, false)
    }

    /**
     * This runs on every return to the foreground, so the activity state is re-read each time.
     * activityViewModel is assigned in onViewCreated, which always runs before onResume.
     */
    override fun onResume() {
        super.onResume()
        activityViewModel.refresh(requireContext())
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The emoji view model is scoped to the back stack entry of the current navigation graph
        val owner = NavHelper.findNavController(this)
            .getBackStackEntry(NavHelper.findNavController(this).graph.id)
        // The graph entry lookup above throws when the graph is not on the back stack. The model
        // it yields lives until that graph is popped, so it survives moving between this graph's
        // screens.
        val store = owner.viewModelStore
        val factory = owner.defaultViewModelProviderFactory
        val defaultCreationExtras = owner.defaultViewModelCreationExtras
        val viewModelProvider: ListNode = ListNode(store, factory, defaultCreationExtras)
        val modelClass = ImageViewModel::class.java.kotlin
        val canonicalName = modelClass.qualifiedName
        // qualifiedName is null only for local or anonymous classes, which cannot be keyed, hence
        // the throw.
        if (canonicalName == null) {
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        } else {
            // This key matches the one ViewModelProvider uses for a plain get(class). Any other
            // screen asking for ImageViewModel from the same graph entry therefore receives this
            // same instance.
            val viewModel = viewModelProvider.get(
                modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(canonicalName)
            )
            this.emojiViewModel = viewModel as ImageViewModel
            // The remaining three models are scoped to the activity, so they outlive this fragment
            // and keep their state between screens.
            val owner1 = requireActivity()
            val store1 = owner1.viewModelStore
            val defaultFactory = owner1.defaultViewModelProviderFactory
            val defaultCreationExtras1 = ViewHelpers.getDefaultCreationExtras(
                owner1,
                store1,
                "store",
                defaultFactory,
                "factory"
            )

            val viewModelProvider1 = ViewHelpers.newViewModelProvider(
                defaultCreationExtras1,
                "defaultCreationExtras",
                store1,
                defaultFactory,
                defaultCreationExtras1
            )
            val modelClass1 = EditorViewModel::class.java.kotlin
            val canonicalName1 = modelClass1.qualifiedName
            if (canonicalName1 == null) {
                throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            } else {
                val viewModel1 = viewModelProvider1.get(
                    modelClass1,
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(canonicalName1)
                )
                this.store = viewModel1 as EditorViewModel
                val owner2 = requireActivity()
                val store2 = owner2.viewModelStore
                val defaultFactory1 = owner2.defaultViewModelProviderFactory
                val defaultCreationExtras2 = ViewHelpers.getDefaultCreationExtras(
                    owner2,
                    store2,
                    "store",
                    defaultFactory1,
                    "factory"
                )

                val viewModelProvider2 = ViewHelpers.newViewModelProvider(
                    defaultCreationExtras2,
                    "defaultCreationExtras",
                    store2,
                    defaultFactory1,
                    defaultCreationExtras2
                )
                val modelClass2 = ActivityViewModel::class.java.kotlin
                val canonicalName2 = modelClass2.qualifiedName
                if (canonicalName2 == null) {
                    throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                } else {
                    val viewModel2 = viewModelProvider2.get(
                        modelClass2,
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(canonicalName2)
                    )
                    this.activityViewModel = viewModel2 as ActivityViewModel
                    val owner3 = requireActivity()
                    val store3 = owner3.viewModelStore
                    val defaultFactory2 = owner3.defaultViewModelProviderFactory
                    val defaultCreationExtras3 = ViewHelpers.getDefaultCreationExtras(
                        owner3,
                        store3,
                        "store",
                        defaultFactory2,
                        "factory"
                    )

                    val viewModelProvider3 = ViewHelpers.newViewModelProvider(
                        defaultCreationExtras3,
                        "defaultCreationExtras",
                        store3,
                        defaultFactory2,
                        defaultCreationExtras3
                    )
                    val modelClass3 = PaywallViewModel::class.java.kotlin
                    val canonicalName3 = modelClass3.qualifiedName
                    if (canonicalName3 == null) {
                        throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                    } else {
                        val viewModel3 = viewModelProvider3.get(
                            modelClass3,
                            "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(canonicalName3)
                        )
                        this.sharedViewModel = viewModel3 as PaywallViewModel
                        // Observers are registered only after all four lateinit models are
                        // assigned. Callbacks that read a field before its assignment would throw
                        // UninitializedPropertyAccessException.
                        val store4 = this.store
                        // Observers are tied to the view lifecycle. Values arrive once the view is
                        // started, and the observers are removed when the view is destroyed, so
                        // recreating the view does not stack duplicates.
                        val viewLifecycleOwner = getViewLifecycleOwner()
                        store4.editorState.observe(viewLifecycleOwner, EmojiObserver(this, 0))
                        val emojiViewModel = this.emojiViewModel
                        val viewLifecycleOwner1 = getViewLifecycleOwner()
                        emojiViewModel.items.observe(viewLifecycleOwner1, EmojiObserver(this, 1))
                        val emojiViewModel1 = this.emojiViewModel
                        val viewLifecycleOwner2 = getViewLifecycleOwner()
                        emojiViewModel1.status.observe(viewLifecycleOwner2, EmojiObserver(this, 2))
                        val activityViewModel = this.activityViewModel
                        val viewLifecycleOwner3 = getViewLifecycleOwner()
                        activityViewModel.state.observe(viewLifecycleOwner3, EmojiObserver(this, 3))
                        val recyclerView = binding.recyclerView
                        getContext()
                        recyclerView.setLayoutManager(GridLayoutManager(2))
                        // The adapter is a field, so the same instance and its data are reattached
                        // when the view is recreated.
                        binding.recyclerView.setAdapter(this.emojiAdapter)
                        // With no item animator, list updates are drawn at once, without change
                        // animations.
                        binding.recyclerView.setItemAnimator(null)
                        binding.actionButton.setOnClickListener(ClickHandler(this, 7))
                    }
                }
            }
        }
    }
}
