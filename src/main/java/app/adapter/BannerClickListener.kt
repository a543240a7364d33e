package app.adapter

import android.view.View
import androidx.navigation.findNavController
import com.braritor.datastorage.model.remoteConfig.ItemBanner
import app.paywall.ActivityViewModel

/**
 * Type 0 opens pack detail, and any other type opens the paywall. The pack id is always stored
 * before navigating. view!! throws on a null view.
 */
class BannerClickListener(val viewModel: ActivityViewModel, val banner: ItemBanner, val type: Int) : View.OnClickListener{
    override fun onClick(view: View?) {
        when(type){
            0->{
                viewModel.selectedPackId.i(banner.packId)
                view!!.findNavController().navigate(R.id.pack_detail, null, null)
            }
            1->{
                viewModel.selectedPackId.i(banner.packId)
                view!!.findNavController().navigate(R.id.paywall, null, null)
            }
            else->{
                viewModel.selectedPackId.i(banner.packId)
                view!!.findNavController().navigate(R.id.paywall, null, null)
            }
        }
    }
}
