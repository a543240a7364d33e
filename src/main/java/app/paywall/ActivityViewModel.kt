package app.paywall

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.ads.AdPlacement
import app.ads.InterstitialLoadCallback
import app.sticker.PackSticker
import app.sticker.StickerCollection
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Activity-scoped state shared by the screens of MainActivity: the interstitial ad loaded at start,
 * the pack and sticker the user picked, and the story video list. Take it with
 * ViewModelProvider(requireActivity()) so every screen sees the same instance.
 */
class ActivityViewModel(application: Application) : AndroidViewModel(application) {

    /** Log tag for the ad callbacks and the purchase coroutine. */
    val tag = "ActivityViewModel"

    /** Outcome of the activity's start-up check; the splash sends FAILURE to the paywall. */
    enum class Status { SUCCESS, FAILURE }

    val status = MutableLiveData<Status>()

    /**
     * The last interstitial loadAds got. Screens that show it set its fullScreenContentCallback
     * when it arrives.
     */
    val loadedAd = MutableLiveData<InterstitialAd>()

    /** The sticker the user picked last, read by the export, save and share screens. */
    val selectedSticker = MutableLiveData<PackSticker>()

    /** The pack on screen: set by the pack detail, read by export, invite, paywall and ad screens. */
    val selectedCollection = MutableLiveData<StickerCollection>()

    /** Identifier of the pack to open in the pack detail (from a banner or a pack_id argument). */
    val packId = MutableLiveData<String>()

    /** The emoji story videos the home list posts; their URLs are preloaded by the video service. */
    val videoList = MutableLiveData<ArrayList<*>>()

    /** The paywall "learn more" event; the pack paywall clears it when it opens. */
    val eventPaywallLearnMore = MutableLiveData<Any?>()

    /** Progress (0-100) and result (true on success) of the export the loading screen shows. */
    val exportProgress = MutableLiveData<Int>()
    val exportResult = MutableLiveData<Boolean>()

    /**
     * Loads one interstitial; InterstitialLoadCallback posts it to loadedAd, or logs the load error.
     * Called when ads start and whenever a screen wants a fresh ad after showing one.
     */
    fun loadAds(context: Context) {
        Log.d(tag, "Loading interstitial ad.")
        InterstitialAd.load(
            context,
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            AdRequest.Builder().build(),
            InterstitialLoadCallback(this, 2)
        )
    }

    /** What each placement runs when its interstitial is dismissed (or when none was loaded). */
    private val adCallbacks = HashMap<AdPlacement, () -> Unit>()
    private var shownAd: InterstitialAd? = null

    /** Sets what runs after the interstitial of this placement is dismissed. */
    fun setCallback(placement: AdPlacement, callback: () -> Unit) {
        adCallbacks[placement] = callback
    }

    /**
     * Shows the loaded interstitial over activity. On dismissal, or at once when no ad is loaded,
     * the placement's callback runs; a shown ad is used up, so a fresh one is loaded.
     */
    fun showInterstitial(activity: Activity, placement: AdPlacement) {
        val ad = loadedAd.value
        // An interstitial shows once; until loadAds delivers the next one there is none to show.
        if (ad == null || ad === shownAd) {
            Log.d(tag, "The interstitial ad wasn't ready yet.")
            adCallbacks[placement]?.invoke()
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d(tag, "Ad was dismissed.")
                adCallbacks[placement]?.invoke()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d(tag, "Ad failed to show.")
                adCallbacks[placement]?.invoke()
            }
        }
        shownAd = ad
        ad.show(activity)
        loadAds(activity)
    }

    /**
     * Lets the user manage their subscription: opens the Play Store subscriptions page for this
     * app, where it can be cancelled or changed.
     */
    fun showCustomerCenter() {
        val app = getApplication<Application>()
        val uri = Uri.parse(
            "https://play.google.com/store/account/subscriptions?package=" + app.packageName
        )
        app.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
