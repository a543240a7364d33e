/*
 * Holds the carousel row's binding together with its fragment and both view models.
 * BannerSectionDelegate can then rebind without looking them up again and can swap the scroll
 * observer kept here.
 */
package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.EditorContainerCellBinding
import app.paywall.ActivityViewModel
import app.paywall.MainViewModel

class CollectionsHolder(
    val binding: EditorContainerCellBinding,
    val activityViewModel: ActivityViewModel,
    val fragment: Fragment,
    val collectionsViewModel: MainViewModel
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout){
    /** The carousel's auto-advance observer of the last bind. */
    var scrollObserver: ScrollPositionObserver? = null
}
