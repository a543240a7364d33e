/*
 * Handles a banner click by posting the banner's pack id to the activity view model and then
 * navigating. Type 0 opens the pack detail destination; 1 and every other value open the paywall.
 */
package app.adapter

import android.view.View
import androidx.navigation.findNavController
import com.braritor.datastorage.model.remoteConfig.ItemBanner
import app.paywall.ActivityViewModel
import com.braritor.emojiup.R

class BannerClickListener(val viewModel: ActivityViewModel, val banner: ItemBanner, val type: Int) : View.OnClickListener{
    override fun onClick(view: View?) {
        when(type){
            0->{
                // postValue sets the value later on the main thread, so navigate may run before
                // observers see the new pack id.
                viewModel.packId.postValue(banner.packID)
                view!!.findNavController().navigate(R.id.pack_detail, null, null)
            }
            1->{
                viewModel.packId.postValue(banner.packID)
                view!!.findNavController().navigate(R.id.paywall, null, null)
            }
            else->{
                viewModel.packId.postValue(banner.packID)
                view!!.findNavController().navigate(R.id.paywall, null, null)
            }
        }
    }
}
