/*
 * Collects a name for a pack and watches editor, ad and sticker data, with setup split across
 * three lifecycle callbacks in a fixed order. onCreate takes EditorViewModel from the activity
 * store. onViewCreated forces the keyboard up, focuses the text field, wires the two buttons and
 * starts the action button disabled. onActivityCreated then fetches ActivityViewModel and
 * PaywallViewModel and registers four observers on the view lifecycle. The text change listener,
 * the click handlers and three of the four observers are handed this fragment.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.braritor.emojiup.R
import android.view.inputmethod.InputMethodManager
import app.ui.SavePackBindingFunction
import app.ui.SavePackObserver
import app.ui.TextChangeListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import editor.EditorViewModel
import fragment.BaseFragment
import app.editor.cells.ClickHandler
import app.editor.cells.DispatchClickListener
import app.editor.cells.EventObserver
import app.billing.PaywallViewModel
import viewbinding.viewBinding
import app.paywall.ActivityViewModel
import app.paywall.StickerViewModel

/**
 * Screen for naming and saving a pack. The editor model is fetched in onCreate and the other
 * activity-scoped models in onActivityCreated. The StickerViewModel comes lazily from
 * viewModels().
 */
public class SavePackFragment : BaseFragment() {
    val binding by viewBinding(SavePackBindingFunction)

    // Lazily created view model owned by this fragment
    val viewModel: StickerViewModel by viewModels()
    /**
     * editorViewModel is set in onCreate and the other two in onActivityCreated; a read before the
     * matching callback has run throws UninitializedPropertyAccessException.
     */
    lateinit var activityViewModel: ActivityViewModel
    lateinit var editorViewModel: EditorViewModel
    lateinit var sharedViewModel: PaywallViewModel
    val fragmentTag: String = "SAVE_PACK_FRAGMENT"

    /**
     * Built once with the fragment and set on the action button in each onViewCreated, so a
     * recreated view reuses this instance.
     */
    private val listener: ClickHandler = ClickHandler(this, 8)


    /**
     * This runs after onCreate and onViewCreated, so editorViewModel is already assigned and
     * getViewLifecycleOwner() is available.
     */
    public override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        val owner = requireActivity()
        val store = owner.viewModelStore
        val factory = owner.defaultViewModelProviderFactory
        // Backed by the activity's store under the default key, so these are the same
        // ActivityViewModel and PaywallViewModel instances SaveEmojiFragment gets in the same
        // activity.
        val viewModelProvider = ViewModelProvider(store, factory)
        val modelClass = ActivityViewModel::class.java.kotlin
        val canonicalName = modelClass.qualifiedName
        if (canonicalName == null) {
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        } else {
            val viewModel = viewModelProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(canonicalName),
                modelClass.java
            )
            this.activityViewModel = viewModel as ActivityViewModel
            val owner1 = requireActivity()
            val store1 = owner1.viewModelStore
            val defaultFactory = owner1.defaultViewModelProviderFactory
            val viewModelProvider1 = ViewModelProvider(store1, defaultFactory)
            val modelClass1 = PaywallViewModel::class.java.kotlin
            val canonicalName1 = modelClass1.qualifiedName
            if (canonicalName1 == null) {
                throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            } else {
                val viewModel1 = viewModelProvider1.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(canonicalName1),
                    modelClass1.java
                )
                this.sharedViewModel = viewModel1 as PaywallViewModel
                // editorViewModel is assigned in onCreate. Moving that lookup after this point would make
                // this read throw.
                val store2 = this.editorViewModel
                val viewLifecycleOwner = getViewLifecycleOwner()
                // This fragment and SaveEmojiFragment observe the same activity-scoped bitmap
                // LiveData; each registration here lasts only as long as this fragment's view.
                store2.bitmap.observe(viewLifecycleOwner, SavePackObserver(this, 0))
                val activityViewModel = this.activityViewModel
                val viewLifecycleOwner1 = getViewLifecycleOwner()
                activityViewModel.loadedAd.observe(viewLifecycleOwner1, SavePackObserver(this, 1))
                // The first read of viewModel is where the StickerViewModel is obtained. Nothing
                // touches it earlier.
                val viewModel2 = this.viewModel
                val viewLifecycleOwner2 = getViewLifecycleOwner()
                viewModel2.status.observe(
                    viewLifecycleOwner2,
                    SavePackObserver(this, 2)
                )
                val viewModel3 = this.viewModel
                val viewLifecycleOwner3 = getViewLifecycleOwner()
                // Unlike the SavePackObserver instances, this observer is given no fragment
                // reference, only the integer 3.
                val observer = EventObserver(3)
                viewModel3.packs.observe(viewLifecycleOwner3, observer)
            }
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // onCreate runs after the fragment is attached but before any view exists, so
        // requireActivity succeeds here. This is the callback that fills the field
        // onActivityCreated later reads.
        val owner = requireActivity()
        val store = owner.viewModelStore
        val factory = owner.defaultViewModelProviderFactory
        val viewModelProvider = ViewModelProvider(store, factory)
        val modelClass = EditorViewModel::class.java.kotlin
        val canonicalName = modelClass.qualifiedName
        if (canonicalName == null) {
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        } else {
            val viewModel = viewModelProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(canonicalName),
                modelClass.java
            )
            this.editorViewModel = viewModel as EditorViewModel
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_save_pack, group, false)
    }

    public override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The keyboard is forced open as the screen appears, before the text field takes focus.
        val manager = requireActivity().getSystemService("input_method") as InputMethodManager
        // toggleSoftInput flips the current state: from hidden it shows the keyboard with
        // SHOW_FORCED, which keeps it up until it is explicitly dismissed.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        binding.textInput.requestFocus()
        binding.actionButton.setOnClickListener(listener)
        // An image view ignores android:enabled in its layout: create stays off until a name is typed.
        binding.actionButton.isEnabled = false
        // The secondary button's listener is handed the same InputMethodManager instance obtained
        // above, along with this fragment.
        binding.secondaryButton.setOnClickListener(
            DispatchClickListener(
                2,
                manager,
                this
            )
        )
        // Registered after the button is disabled, so the disabled state is the starting point for
        // whatever the listener does on each edit.
        binding.textInput.addTextChangedListener(TextChangeListener(this, 0))
    }
}
