/*
 * Supplies the RecyclerView cell for one subcategory. It inflates the cell layout into a
 * SubCategoryHolder, which builds the inner sticker grid. On each bind it sets the localized title
 * and attaches the expand toggle that ClickHandler action 0 handles.
 */
package app.editor.cells

import android.util.Log
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.editor.ItemClickHandler
import app.sticker.SubCategory
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import app.binding.SubcategoryCellBinding
import java.util.Locale
import com.braritor.emojiup.emoji.avatar.R

class SubCategoryDelegate(
    val subCategory: SubCategory,
    val categoryID: String,
    val onClickedItem: ItemClickHandler,
    val onToggleExpand: ItemClickHandler
) : CellDelegate {
    /**
     * Answers true for any item passed in, while isSameItem below answers false for any item.
     */
    override fun isForItem(item: CellDelegate): Boolean {
        return true
    }

    override fun isSameItem(item: CellDelegate): Boolean {
        return false
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Uses the layout inflater of the fragment that hosts parent, so parent must already sit
        // in a fragment's view tree or findFragment throws.
        val inflater = parent.findFragment<Fragment>().layoutInflater
        val itemView = inflater.inflate(R.layout.cell_subcategory, parent, false)
        // id is advanced before each lookup so the exception below names the first missing view.
        // For example, a layout lacking img_expand reports that id.
        var id = R.id.expand_text
        val textView = ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.expand_text)
        if (textView != null) {
            id = R.id.img_expand
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(itemView, R.id.img_expand)
            if (imageView != null) {
                id = R.id.recycler_elements
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(itemView, R.id.recycler_elements)
                if (recyclerView != null) {
                    id = R.id.title_subcategory
                    val titleView = ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.title_subcategory)
                    if (titleView != null) {
                        // The layout's root must be a ConstraintLayout for this cast and for the
                        // binding.
                        val cons = itemView as ConstraintLayout
                        val binding = SubcategoryCellBinding(cons, textView, imageView, recyclerView, titleView)
                        return SubCategoryHolder(binding, subCategory, categoryID, onClickedItem, onToggleExpand)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val subCategoryHolder = (holder as SubCategoryHolder)
        Log.d("SUBCATCELL", "BIND SUBCATCELL")
        // Chooses the title by the device's language code and uses the English name for any
        // language besides the five listed.
        val locale = Locale.getDefault().language
        val name = subCategoryHolder.subCategory.name
        when (locale) {
            "en" -> subCategoryHolder.binding.title.text = name.en
            "de" -> subCategoryHolder.binding.title.text = name.de
            "fr" -> subCategoryHolder.binding.title.text = name.fr
            "it" -> subCategoryHolder.binding.title.text = name.it
            "es" -> subCategoryHolder.binding.title.text = name.es
            else -> subCategoryHolder.binding.title.text = name.en
        }
        // A new listener replaces the previous one on every bind. Action 0 makes ClickHandler
        // treat its target as a SubCategoryHolder.
        subCategoryHolder.binding.expandText.setOnClickListener(ClickHandler(subCategoryHolder, 0))

    }
}
