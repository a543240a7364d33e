package appsetup

import app.ads.InterstitialLoadCallback
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.billing.PaywallViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.braritor.emojiup.emoji.avatar.MainActivity
import androidx.core.content.ContextCompat
import handlers.CallHandler
import androidx.fragment.app.FragmentActivity
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import app.paywall.PurchaseViewModel

/**
 * Sets up the cached Flutter engine, its method channel and the view models, loads an
 * interstitial ad and opens the Flutter screen.
 */
class FlutterSetup {
    lateinit var mainViewModel: PaywallViewModel
    lateinit var subscriptionViewModel: PurchaseViewModel
    /**
     * Assigned in setup; reading these before setup throws.
     */
    lateinit var flutterEngine: FlutterEngine
    var interstitialAd: InterstitialAd? = null

    /**
     * Creates a [FlutterEngine], runs the default Dart entrypoint and caches the
     * engine as `flutter_engine`, then opens it in a [FlutterActivity].
     */
    fun setup(hostActivity: FragmentActivity, activity: Context) {
        flutterEngine = FlutterEngine(activity)
        // Run the default Dart entrypoint
        flutterEngine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
        // This key must match the cached_engine_id extra below, or FlutterActivity cannot find the
        // engine.
        FlutterEngineCache.getInstance().put("flutter_engine", flutterEngine)

        // Call Dart methods and handle calls coming from Dart
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL)
            .invokeMethod(
                "getGameSession",
                null,
                FlutterResultLogger(0),
            )
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL)
            .invokeMethod(
                "didLaunchGame",
                null,
                FlutterResultLogger(1),
            )

        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL)
            .setMethodCallHandler(CallHandler(hostActivity, this))

        // Throws unless hostActivity is a MainActivity; both view models are scoped to it.
        val mainActivity = hostActivity as MainActivity
        mainViewModel = ViewModelProvider(mainActivity)[PaywallViewModel::class.java]
        subscriptionViewModel = ViewModelProvider(mainActivity)[PurchaseViewModel::class.java]
        subscriptionViewModel.loadOfferings(hostActivity)

        val request = AdRequest.Builder().build()
        InterstitialAd.load(
            hostActivity.applicationContext,
            "ca-app-pub-xxxxxxxxxxxxxxxx/xxxxxxxxxx",
            request,
            InterstitialLoadCallback(this, 1),
        )

        val intent =
            Intent(activity, FlutterActivity::class.java)
                .putExtra("cached_engine_id", "flutter_engine")
                .putExtra("destroy_engine_with_activity", false)
                .putExtra("background_mode", "transparent")
        ContextCompat.startActivity(activity, intent, null)
    }

    companion object {
        /** Process-wide instance. */
        val instance = FlutterSetup()

        /** The method channel the game talks on; its name is not in the app's code. */
        const val CHANNEL = "emojiup/game"
    }
}
