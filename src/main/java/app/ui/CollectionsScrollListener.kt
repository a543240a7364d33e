package app.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braritor.emojiup.emoji.avatar.view.CollectionsFragment

class CollectionsScrollListener(
    private val fragment:CollectionsFragment,
    private val layoutManager:LinearLayoutManager
)
:RecyclerView.OnScrollListener(){

    /**
     * This only acts while firstLoad is set. When the first visible position is above 1 the button is shown if proStatus
     * is true and otherwise left as it is. At 1 or below it is hidden.
     */
    override fun onScrolled(recyclerView:RecyclerView, dx:Int, dy:Int) {
        if(fragment.firstLoad){
            if (layoutManager.findFirstVisibleItemPosition()>1){
                // This cast throws if the value is null or a non-Boolean.
                if (fragment.billingStore.proStatus.value as Boolean) {
                    fragment.binding.retryButton.visibility = View.VISIBLE
                }
            }else{
                fragment.binding.retryButton.visibility = View.GONE
            }
        }
    }

}
