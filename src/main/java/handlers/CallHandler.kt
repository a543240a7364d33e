package handlers

import androidx.fragment.app.FragmentActivity
import appsetup.FlutterSetup
import appsetup.PurchaseResultHandler
import com.revenuecat.purchases.Package
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Answers the calls the game makes on FlutterSetup's channel. "purchase" buys the subscription
 * package PurchaseViewModel picked and replies {"result": true|false} through PurchaseResultHandler;
 * other methods are not implemented.
 */
class CallHandler(
    private val activity: FragmentActivity,
    private val setup: FlutterSetup
) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "purchase" -> {
                val resultMap = HashMap<String, Any>()
                // subscriptionPackage stays unset until the offerings have loaded.
                val aPackage: Package? = try {
                    setup.subscriptionViewModel.subscriptionPackage
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                if (aPackage == null) {
                    resultMap["result"] = false
                    result.success(resultMap)
                    return
                }
                setup.mainViewModel.purchasePackage(
                    activity,
                    aPackage,
                    PurchaseResultHandler(setup, resultMap, result, 1),
                    PurchaseResultHandler(setup, resultMap, result, 0)
                )
            }
            else -> result.notImplemented()
        }
    }
}
