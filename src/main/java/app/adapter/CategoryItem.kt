/*
 * Shows a feed row with a title over a horizontally scrolling list of cells. createViewHolder
 * inflates the row layout, checks its required children in order, and keeps the root, header,
 * title and inner RecyclerView in a CardItemBinding. bindViewHolder sets the title and, if asked,
 * shows a header that runs ActionClickListener(0) when clicked. It then gives the inner list a new
 * ItemListAdapter filled with the cells.
 */
package app.adapter

import android.view.LayoutInflater
import androidx.viewbinding.ViewBindings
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
import com.braritor.emojiup.emoji.avatar.R

/**
 * cells become the inner list's items. copyCells decides whether the adapter gets a fresh copy of
 * the list or the same ArrayList instance the caller holds.
 */
class CategoryItem(
    val title: String,
    val cells: ArrayList<Any>,
    val showHeader: Boolean = false,
    val  copyCells: Boolean  = true,
) : AdapterItem {

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.feed_category_row, parent, false)
        // id of the required child that is looked up, reported if it is missing
        var missingId = R.id.feed_category_header
        val headerLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.feed_category_header)
        if (headerLayout != null) {
            missingId = R.id.feed_category_arrow
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.feed_category_arrow) != null) {
                missingId = R.id.feed_category_title
                val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.feed_category_title)
                if (titleView != null) {
                    missingId = R.id.feed_category_list
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.feed_category_list)
                    if (recyclerView != null) {
                        missingId = R.id.feed_category_more
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.feed_category_more) != null) {
                            val root = view as ConstraintLayout
                            // The arrow and the more text are only checked for presence and are
                            // not kept in the binding.
                            val binding = CardItemBinding(root, headerLayout, titleView, recyclerView, 1)
                            return CategoryHolder(binding)
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Reports differing content for any item, so a row that matches by title is always treated as
     * changed and rebound.
     */
    override fun isContentSame(other: AdapterItem): Boolean {
        return false
    }

    /**
     * Rows match by title alone, so two categories with the same title count as the same item.
     */
    override fun isItemSame(other: AdapterItem): Boolean {
        if (other is CategoryItem) {
            return title == other.title
        }
        return false
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val categoryHolder = holder as CategoryHolder
        val binding = categoryHolder.binding
        (binding.titleText as TextView).text = title
        // The header is only ever made visible here. When showHeader is false, its visibility
        // stays as inflated or as an earlier bind of this holder left it.
        if (showHeader) {
            val header = binding.headerLayout as ConstraintLayout
            header.visibility = View.VISIBLE
            header.setOnClickListener(ActionClickListener(0))
        }
        // Each bind builds a new adapter and layout manager, so the inner list starts over,
        // including its scroll position.
        val adapter = ItemListAdapter()
        val manager = LinearLayoutManager(
            categoryHolder.itemView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        val recyclerView = binding.recyclerView as RecyclerView
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        // toList hands the adapter a snapshot, so later changes to cells do not reach it.
        // Otherwise the adapter gets the same list object.
        if (copyCells) {
            adapter.setItems(cells.toList())
            return
        }
        adapter.setItems(cells)
    }
}
