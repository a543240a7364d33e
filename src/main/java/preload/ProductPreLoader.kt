package preload

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith

/**
 * Created by MainActivity at start so the store's offerings are fetched before a paywall asks for
 * them.
 */
class ProductPreLoader(application: Application) : AndroidViewModel(application) {
    init {
        Purchases.sharedInstance.getOfferingsWith(
            onError = { Log.w("ProductPreLoader", it.message) },
            onSuccess = { Log.d("ProductPreLoader", "offerings: ${it.all.keys}") }
        )
    }
}
