/*
 * Shows a row of text with a clickable icon: the text serves as both the row's identity and its
 * content, and the icon's click handler is built from the hosting activity.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintPairBinding
import app.editor.cells.ClickHandler

class LinkItem(private val text: String, private val activity: FragmentActivity) : AdapterItem {
    override fun createViewHolder(container: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LinkViewHolder(
            ConstraintPairBinding.inflate(LayoutInflater.from(container.context), container, false)
        )
    }

    override fun isItemSame(newItem: AdapterItem): Boolean =
        (newItem as? LinkItem)?.let {
            // Any item that is not a LinkItem gives false through the safe cast and the elvis
            // fallback.
            text == it.text
        } ?: false

    override fun isContentSame(newItem: AdapterItem): Boolean =
        (newItem as? LinkItem)?.let {
            text == it.text
        } ?: false

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val linkViewHolder = holder as LinkViewHolder
        val binding = linkViewHolder.binding
        binding.titleText.text = text
        // Only the icon takes clicks, not the whole row; each bind replaces the previous handler.
        binding.iconView.setOnClickListener(
            ClickHandler(
                activity,
                12
            )
        )
    }
}
