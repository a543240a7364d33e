/*
 * Advances the carousel by one banner each time the tick LiveData emits; the emitted value itself
 * is ignored.
 */
package app.adapter

import android.util.Log
import androidx.lifecycle.Observer
import com.braritor.datastorage.model.remoteConfig.ItemBanner
import kotlin.jvm.internal.Ref

class ScrollPositionObserver(
    val position: Ref.IntRef,
    val items: ArrayList<ItemBanner>,
    val holder: CollectionsHolder,
) : Observer<Boolean?> {
    override fun onChanged(isVisible: Boolean?) {
        position.element++
        if(position.element > items.size - 1){
            position.element = 0
        }
        Log.d("Scroll to Position:", "${position.element}")
        holder.binding.recyclerView.smoothScrollToPosition(position.element)
    }
}
