package app.sticker

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * When a snapping list stops scrolling, tells the listener the position of the item it snapped to.
 */
class SnapPageScrollListener(
    private val snapHelper: SnapHelper,
    private val listener: OnBoardingPageListener
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager = recyclerView.layoutManager ?: return
        val snapped = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapped)
        if (position != RecyclerView.NO_POSITION) listener.onPageSelected(position)
    }
}
