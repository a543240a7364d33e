package app.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.list.ItemListAdapter
import inflation.ViewInflater
import viewlookup.ViewFinder

/**
 * A titled card holding a horizontal list of cells; with copyCells the list is snapshotted on each
 * bind.
 */
class CategoryItem(
    val title: String,
    val cells: ArrayList<Any>,
    val showHeader: Boolean = false,
    val  copyCells: Boolean  = true,
) : AdapterItem {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(parent, 2131558453, parent, false)
        // id of the required child that is looked up, reported if it is missing
        var missingId = 2131362205
        val headerLayout = ViewFinder.findChildView<ConstraintLayout>(2131362205, view)
        if (headerLayout != null) {
            missingId = 2131362548
            // Only checked for presence; this view is not kept in the binding.
            if (ViewFinder.findChildView<AppCompatImageView>(2131362548, view) != null) {
                missingId = 2131362668
                val titleView = ViewFinder.findChildView<TextView>(2131362668, view)
                if (titleView != null) {
                    missingId = 2131362817
                    val recyclerView = ViewFinder.findChildView<RecyclerView>(2131362817, view)
                    if (recyclerView != null) {
                        missingId = 2131363103
                        if (ViewFinder.findChildView<AppCompatTextView>(2131363103, view) != null) {
                            val root = view as ConstraintLayout
                            val binding = CardItemBinding(root, headerLayout, titleView, recyclerView, 1)
                            return CategoryHolder(binding)
                        }
                    }
                }
            }
        }
        // Thrown when the layout lacks any required child; the message names that child's
        // resource.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun isStable(other: AdapterItem): Boolean {
        return false
    }

    override fun isSameItem(other: AdapterItem): Boolean {
        if (other is CategoryItem) {
            return title == other.title
        }
        return false
    }

    /**
     * The holder must come from this item's onCreateViewHolder, or the cast throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val categoryHolder = holder as CategoryHolder
        val binding = categoryHolder.binding
        (binding.titleText as TextView).text = title
        // With showHeader false the header's visibility and click handler are left as they already
        // are.
        if (showHeader) {
            val header = binding.headerLayout as ConstraintLayout
            header.visibility = View.VISIBLE
            header.setOnClickListener(ActionClickListener(0))
        }
        // A new adapter and layout manager on every bind, so the inner row starts scrolled to its
        // first cell again.
        val adapter = ItemListAdapter()
        val manager = LinearLayoutManager(
            categoryHolder.itemView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        val recyclerView = binding.recyclerView as RecyclerView
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        // The copy means later changes to cells do not alter the list already handed to the
        // adapter.
        if (copyCells) {
            adapter.submitList(cells.toList())
            return
        }
        adapter.submitList(cells)
    }
}
