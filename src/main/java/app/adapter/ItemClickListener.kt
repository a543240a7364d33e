package app.adapter

import android.view.View

/**
 * A tap on a tutorial step's choice selects its position, as snapping the list to it does.
 */
class ItemClickListener(private val position: Int, private val holder: OnBoardingViewHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.viewModel.selectedPage.value = position
    }
}
