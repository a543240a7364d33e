package app.paywall

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.revenuecat.purchases.Package

/**
 * State of one special-gift dialog: the special_gift_sub package copied from the shared
 * PaywallViewModel, and the package its buy button purchases.
 */
class SpecialGiftViewModel : ViewModel() {
    val restoredPackage = MutableLiveData<Package>()
    var selectedPackage: Package? = null
}
