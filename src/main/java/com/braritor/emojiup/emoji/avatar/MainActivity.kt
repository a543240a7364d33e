/*
 * Main screen that, on creation, sets the theme and layout, sets the remote config fetch interval,
 * wires view models to the activity and requests ad consent. Ads start through initAds, which
 * onCreate calls when stored consent already allows ads, and an atomic flag lets only the first
 * call do the work. The install receiver registered in onCreate is unregistered in onDestroy.
 */
package com.braritor.emojiup.emoji.avatar

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import app.editor.cells.EventObserver

import app.billing.PaywallViewModel

import app.paywall.ActivityViewModel

import appsetup.AdInitListener
import appsetup.ConsentListener

import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.os.VibratorManager

import androidx.activity.viewModels

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.internal.util.InstallReceiver
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

import androidx.appcompat.app.AppCompatActivity

import java.util.concurrent.atomic.AtomicBoolean

import app.paywall.MainViewModel

import preload.ProductPreLoader

class MainActivity : AppCompatActivity() {

    lateinit var remoteConfig: FirebaseRemoteConfig
    lateinit var consentInformation: ConsentInformation

    val logTag = "MAIN ACTIVITY"
    val mainViewModel: MainViewModel by viewModels()

    val secondViewModel: PaywallViewModel by viewModels()

    val adsViewModel: ActivityViewModel by viewModels()

    lateinit var customInstallReceiver: InstallReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
        setContentView(R.layout.activity_main)

        //Firebase Initialization
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
        // 21600 seconds is 6 hours; fetches within that window are served from the cached config.
        configSettings.setMinimumFetchIntervalInSeconds(21600L)
        remoteConfig.setConfigSettingsAsync(configSettings.build())

        //ADs Initialization
        val productPreLoader =
            viewModels<ProductPreLoader>().value
        val mVibrator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
            } else {
                getSystemService(VIBRATOR_SERVICE) as Vibrator
            }

        mainViewModel.events.observe(this, EventObserver(2))
        secondViewModel.attach(this)

        val paramsBuilder =
            ConsentRequestParameters.Builder()

        consentInformation =
            UserMessagingPlatform.getConsentInformation(this)
        // The same listener class handles both success and failure. The request is asynchronous,
        // so the check below reads whatever consent state is already stored.
        consentInformation.requestConsentInfoUpdate(
            this,
            paramsBuilder.build(),
            ConsentListener(this),
            ConsentListener(this)
        )

        customInstallReceiver = InstallReceiver(1)
        registerReceiver(customInstallReceiver, IntentFilter())
        // canRequestAds reflects consent stored from earlier sessions, so a returning user can get
        // ads at once without waiting for the update.
        if (consentInformation.canRequestAds()) {
            initAds()
        }
    }

    val adsInitialized = AtomicBoolean(false)
    fun initAds() {
        // getAndSet returns the previous value: the first call sees false and goes on, and every
        // later call sees true and returns, so this activity instance starts the SDK only once.
        if (adsInitialized.getAndSet(true)) {
            return
        }
        MobileAds.initialize(this, AdInitListener())
        adsViewModel?.loadAds(applicationContext)
    }

    companion object {
        /** Read by AdInitListener when the ads SDK has started. */
        const val zeroValue = 0
    }

    // Registered once in onCreate, so let go of once, when the activity goes.
    override fun onDestroy() {
        super.onDestroy()
        // Unregistering throws if the receiver is not registered; that exception is swallowed
        // here.
        try {
            unregisterReceiver(customInstallReceiver)
        } catch (e: Exception) {

        }
    }
}
