package app.editor

import androidx.recyclerview.widget.LinearLayoutManager
import adapters.ElementAdapter
import com.braritor.editor.views.EditorFragment
import kotlinx.coroutines.CoroutineScope
import com.braritor.emojiup.emoji.avatar.R

// Scrolls the cell lists to the cell stored under cellKey.
class ScrollToCellSuspend(
  private val fragment: EditorFragment,
  private val cellKey: String
): suspend (CoroutineScope) -> Unit {
  /**
   * Does nothing when cellKey has no entry in the fragment's cell index, so neither list moves.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    val colIdx = fragment.cellIndex.positionById[cellKey]?.toInt()
    if (colIdx != null) {
      // Layout of lockedRecycler is unsuppressed only around the scroll and suppressed again afterwards,
      // so it stays frozen outside this call.
      fragment.binding.lockedRecycler.suppressLayout(false)
      val keyedPos = (fragment.binding.lockedRecycler.adapter as ElementAdapter).positionById[cellKey]?.toInt()
      if (keyedPos != null) {
        fragment.binding.lockedRecycler.scrollToPosition(keyedPos)
      }
      fragment.binding.lockedRecycler.suppressLayout(true)
      // The offset is screenWidth / 2 minus half the first dimension minus the second; 1080, 100
      // and 20 px give 540 - 50 - 20 = 470.
      val manager = fragment.binding.snapRecycler.layoutManager
      val snapped = manager?.let { fragment.snapHelper.findSnapView(it) }
      val activeKey = (fragment.binding.snapRecycler.adapter as ElementAdapter).idByPosition[snapped?.let {
        fragment.binding.snapRecycler.getChildAdapterPosition(it)
      }]
      // Only move the snapping list when it does not already show the cell
      if (activeKey != cellKey && activeKey != null) {
        (fragment.binding.snapRecycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
          colIdx,
          fragment.screenWidth / 2
              - fragment.resources.getDimension(R.dimen.editor_category_cell_size).toInt() / 2
              - fragment.resources.getDimension(R.dimen.editor_grid_padding).toInt()
        )
      }
    }
  }
}
