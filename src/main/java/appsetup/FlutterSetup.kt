package appsetup

import app.ads.InterstitialLoadCallback
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.billing.PaywallViewModel
import bindings.ViewBindingProperty
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.braritor.emojiup.emoji.avatar.MainActivity
import compat.ColorCompat
import app.platform.FlutterEngineHost
import app.platform.MultiDelegate
import app.platform.PathSetStore
import entry.Entrypoint
import handlers.CallHandler
import host.HostActivity
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.platform.f_2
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
    lateinit var flutterEngine: FlutterEngineHost
    var interstitialAd: InterstitialAd? = null

    /**
     * Creates a [FlutterEngineHost], runs the default Dart entrypoint and caches the
     * engine as `flutter_engine`, then opens it in a [FlutterActivity].
     */
    fun setup(hostActivity: HostActivity, activity: Context) {
        val registry = f_2()
        flutterEngine = FlutterEngineHost(activity, null, registry, true, false)
        // Run the default Dart entrypoint
        flutterEngine.dartExecutor.executeEntrypoint(Entrypoint.createDefault(), null)
        // The store is created on the first setup and reused afterwards.
        if (PathSetStore.instance == null) {
            PathSetStore.instance = PathSetStore(0)
        }
        // This key must match the cached_engine_id extra below, or FlutterActivity cannot find the
        // engine.
        PathSetStore.instance!!.sets["flutter_engine"] =
            flutterEngine

        // Call Dart methods and handle calls coming from Dart
        ViewBindingProperty(flutterEngine.dartExecutor.messenger as MultiDelegate, '\u0000')
            .invokeMethod(
                "getGameSession",
                null,
                FlutterResultLogger(0),
            )
        ViewBindingProperty(flutterEngine.dartExecutor.messenger as MultiDelegate, '\u0000')
            .invokeMethod(
                "didLaunchGame",
                null,
                FlutterResultLogger(1),
            )

        ViewBindingProperty(flutterEngine.dartExecutor.messenger as MultiDelegate, '\u0000')
            .setMethodCallHandler(CallHandler(15, hostActivity, this))

        // Throws unless hostActivity is a MainActivity; both view models are scoped to it.
        val mainActivity = hostActivity as MainActivity
        mainViewModel = ViewModelProvider(mainActivity)[PaywallViewModel::class.java]
        subscriptionViewModel = ViewModelProvider(mainActivity)[PurchaseViewModel::class.java]
        subscriptionViewModel.bind(hostActivity)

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
        ColorCompat.startActivity(activity, intent, null)
    }

    companion object {
        /** Process-wide instance. */
        @Volatile
        var instance: FlutterSetup? = null
    }
}
