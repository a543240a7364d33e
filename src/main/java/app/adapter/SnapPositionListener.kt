package app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.jvm.internal.Ref

/**
 * Keeps the banner carousel's position counter on the banner the user swiped to, so the next
 * automatic advance (ScrollPositionObserver) goes on from there.
 */
class SnapPositionListener(
    private val snapHelper: SnapHelper,
    private val manager: LinearLayoutManager,
    private val position: Ref.IntRef
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val snapped = snapHelper.findSnapView(manager) ?: return
            position.element = manager.getPosition(snapped)
        }
    }
}
