package app.paywall

import androidx.lifecycle.ViewModel
import com.revenuecat.purchases.Package

/**
 * State of one golden-ticket dialog: the package its buy button purchases, set when the
 * golden_ticket offering arrives.
 */
class GoldenTicketViewModel : ViewModel() {
    var selectedPackage: Package? = null
}
