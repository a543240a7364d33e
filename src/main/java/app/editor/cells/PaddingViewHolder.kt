package app.editor.cells

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of an empty spacer cell; PaddingItem sets its paddings. */
class PaddingViewHolder(view: View) : RecyclerView.ViewHolder(view)
