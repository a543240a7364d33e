/*
 * Routes clicks from many views through one listener class. The integer action code picks a
 * branch, and the target is cast to the type that branch expects. Most branches navigate with a
 * nav controller found from a fragment or activity. The others toggle a subcategory grid, save a
 * sticker pack, run a setup or set a selection. The toggle branch reads and flips
 * SubCategoryHolder's expanded flag and resubmits from its cellList.
 */
package app.editor.cells

import android.graphics.Bitmap
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import app.adapter.BannerItemHolder
import app.adapter.IconHolder
import app.adapter.LifecycleBoundViewHolder
import app.paywall.stickerPackCoroutine
import app.ui.OnboardingPageFragment
import appsetup.FlutterSetup
import com.braritor.emojiup.emoji.avatar.view.PersonalFragment
import com.braritor.emojiup.emoji.avatar.view.SaveEmojiFragment
import com.braritor.emojiup.emoji.avatar.view.SavePackFragment
import com.braritor.emojiup.emoji.avatar.view.SurveyFragment
import com.braritor.emojiup.emoji.avatar.view.dialogs.PurchaseSuccessfulDialog
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Shared click listener; [action] selects what is done with [target]. */
class ClickHandler(val target: Any, val action: Int) : View.OnClickListener {
    /**
     * Every branch casts target without a check, so each action code must be paired with a target
     * of the matching type or the click throws a ClassCastException. The opt-in covers the
     * GlobalScope launch in action 0.
     */
    @OptIn(DelicateCoroutinesApi::class)
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val subCategoryHolder = target as SubCategoryHolder
                // The flag is false here and true in the delayed call below, so the listener hears
                // both the start and the end of one toggle.
                subCategoryHolder.onToggleExpand.invoke(view, false)
                val binding = subCategoryHolder.binding
                // An expanded cell collapses back to the first nine entries of cellList. The copy
                // means the adapter gets a new list rather than a view onto cellList.
                if (subCategoryHolder.expanded) {
                    subCategoryHolder.adapter.submitList(ArrayList(subCategoryHolder.cellList.subList(0, 9)))
                    binding.expandIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            subCategoryHolder.itemView.getContext(),
                            2131231440
                        )
                    )
                    binding.expandText.setText(
                        subCategoryHolder.itemView.getContext().getString(2132017809)
                    )
                    subCategoryHolder.expanded = false
                } else {
                    // Shows every entry again, including the padding entries at both ends, also as
                    // a copy.
                    subCategoryHolder.adapter.submitList(ArrayList(subCategoryHolder.cellList))
                    binding.expandIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            subCategoryHolder.itemView.getContext(),
                            2131231439
                        )
                    )
                    binding.expandText.setText(
                        subCategoryHolder.itemView.getContext().getString(2132017808)
                    )
                    subCategoryHolder.expanded = true
                }
                // Notify again once the toggle has settled
                GlobalScope.launch {
                    // GlobalScope is not tied to the holder or fragment, so this call runs on the
                    // default dispatcher even if the cell is recycled within the 500 ms.
                    delay(500L)
                    subCategoryHolder.onToggleExpand.invoke(view, true)
                }
            }

            5 -> (target as OnboardingPageFragment).findNavController().navigate(2131361891, null, null)
            6 -> Navigation.findNavController(
                (target as PersonalFragment).requireActivity(),
                2131362599
            ).navigate(2131362271, null, null)

            7 -> (target as SaveEmojiFragment).findNavController().popBackStack()
            8 -> {
                val savePackFragment = target as SavePackFragment
                val bitmap =
                    savePackFragment.editorViewModel.bitmap.value
                // With no bitmap in the editor view model nothing is saved, but the keyboard below
                // is still hidden.
                if (bitmap != null) {
                    val value = savePackFragment.viewModel
                    // The name is read at click time, before the IO coroutine starts, and the job
                    // belongs to the view model's scope rather than the fragment's.
                    val name = savePackFragment.binding.nameInput.text.toString()
                    value.viewModelScope.launch(Dispatchers.IO) {
                        stickerPackCoroutine(value, name, bitmap)
                    }
                }
                (savePackFragment.requireActivity()
                    .getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(
                    view.getWindowToken(),
                    0
                )
            }

            9 -> (target as SurveyFragment).findNavController().navigate(ActionOnlyNavDirections(2131361928))
            10 -> {
                // When no FlutterSetup instance exists, the safe call skips setup and the click
                // does nothing.
                val setup = FlutterSetup.instance
                val fragmentViewHolder = target as BannerItemHolder
                setup?.setup(
                    fragmentViewHolder.fragment.requireActivity(), fragmentViewHolder.itemView.getContext()
                )
            }

            11 -> {
                val itemView = (target as IconHolder).itemView
                // The icon's enclosing fragment must be a SaveEmojiFragment, or the cast fails.
                val activity = (itemView.findFragment<Fragment>() as SaveEmojiFragment).requireActivity()
                Navigation.findNavController(
                    activity,
                    2131361940
                ).navigate(2131361918, null, null)
            }

            12 -> Navigation.findNavController(target as FragmentActivity, 2131361940)
            13 -> {
                val lifecycleHolder = target as LifecycleBoundViewHolder
                // Publishes this holder's item as the view model's current selection.
                lifecycleHolder.viewModel.selection.value = lifecycleHolder.item
            }
            else -> (target as PurchaseSuccessfulDialog).findNavController()
                .navigate(ActionOnlyNavDirections(2131361912))
        }
    }
}
