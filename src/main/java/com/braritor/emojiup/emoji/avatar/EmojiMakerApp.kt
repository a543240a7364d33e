/*
 * Application subclass that runs one-time process setup in onCreate before any activity starts. It
 * opens the shared preferences store, starts Firebase and forces crash-report collection on,
 * requests an instance ID, configures the purchases, attribution and push SDKs and links their
 * identifiers, and finally builds the video cache shared through the companion object. Order
 * matters: Firebase must be initialized before Crashlytics and the instance ID are looked up, and
 * Purchases must be configured before sharedInstance is used. The companion's lateinit cache
 * fields can only be read after onCreate has run, which VideoPreLoadingService relies on.
 */
package com.braritor.emojiup.emoji.avatar

import com.google.firebase.FirebaseApp

import navigation.NavHelper

import android.app.Application
import android.content.Context

import app.editor.EditorLazyProvider

import app.sticker.InstanceIdCompleteListener

import appsetup.AppLazyProvider
import appsetup.AdjustLifecycleCallbacks

import callbacks.AppCallbacks

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.Metadata
import com.onesignal.OSDeviceState
import com.onesignal.OneSignal
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration

import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

import prefs.AppPrefs

class EmojiMakerApp : Application() {

    /**
     * Nothing here is built during onCreate: each delegate runs its provider on the first read of
     * value, and every later read returns that same instance.
     */
    val lazyDatabase = lazy(AppLazyProvider(this, 0))
    val lazyInvitedCollections = lazy(AppLazyProvider(this, 1))
    val lazyCollectionRepository = lazy(EditorLazyProvider(3))
    val lazyItemRepository = lazy(EditorLazyProvider(4))
    val oneSignalAppId = "ONESIGNAL_APP_ID"

    override fun onCreate() {
        super.onCreate()
        // The store is only set when it is still null, so one already assigned earlier in the
        // process is kept.
        if (AppPrefs.sharedPreferences == null) {
            AppPrefs.sharedPreferences =
                getSharedPreferences("EmojiUpPref", Context.MODE_PRIVATE)
        }

        // This must run before FirebaseApp.getInstance() below, which throws if no default app
        // exists yet.
        FirebaseApp.initializeApp(baseContext)
        val firebaseCrashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
        if (firebaseCrashlytics != null) {
            val collectionEnabled = true
            val crashlyticsCore: CrashlyticsCore = firebaseCrashlytics.core
            val collectionSettings: DataCollectionArbiter = crashlyticsCore.dataCollectionArbiter
            // Holding the arbiter's lock keeps the in-memory flags and the stored preference in
            // step for other threads that read the arbiter.
            synchronized(collectionSettings) {
                collectionSettings.setInManifest = false
                collectionSettings.crashlyticsDataCollectionEnabled = collectionEnabled
                val preferences = collectionSettings.sharedPreferences
                val edit = preferences.edit()
                // The same true value is written to the arbiter's own preferences, alongside the
                // in-memory flag set above.
                edit.putBoolean("firebase_crashlytics_collection_enabled", true)
                edit.apply()
                // When collection is enabled, the pending task completes once and taskResolved
                // becomes true.
                // When it is disabled, a completed source is swapped for a fresh, unfinished one,
                // so later waiters block again.
                synchronized(collectionSettings.taskLock) {
                    // Example: if the task was never resolved and collection is on, trySetResult
                    // releases its waiters and taskResolved turns true, so a second pass through
                    // here does nothing.
                    if (collectionSettings.isAutomaticDataCollectionEnabled()) {
                        if (!collectionSettings.taskResolved) {
                            collectionSettings.dataCollectionEnabledTask.trySetResult(null)
                            collectionSettings.taskResolved = true
                        }
                    } else if (collectionSettings.taskResolved) {
                        collectionSettings.dataCollectionEnabledTask = TaskCompletionSource()
                        collectionSettings.taskResolved = false
                    }
                }
            }
        } else {
            // Startup aborts here if the Crashlytics component is absent, so none of the setup
            // below runs.
            throw NullPointerException("FirebaseCrashlytics component is not present.")
        }

        val instanceId = FirebaseInstanceId.getInstance(FirebaseApp.getInstance())
        val firebaseApp = instanceId.app
        FirebaseInstanceId.checkRequiredFirebaseOptions(firebaseApp)
        // The request is asynchronous: onCreate does not wait for it, and its outcome reaches only
        // the completion listener.
        instanceId.getInstanceId(Metadata.getDefaultSenderId(firebaseApp), "*")
            .addOnCompleteListener(InstanceIdCompleteListener(0))

        Purchases.logLevel = LogLevel.DEBUG
        // configure must come before every use of Purchases.sharedInstance below.
        Purchases.configure(
            PurchasesConfiguration.Builder(
                this,
                "REVENUECAT_API_KEY"
            ).build()
        )
        Purchases.sharedInstance.collectDeviceIdentifiers()

        // The attribution ID is read before Adjust.onCreate runs further down, so it may still be
        // null, and then nothing is forwarded.
        if (Adjust.getAdid() != null) {
            Purchases.sharedInstance.setAdjustID(Adjust.getAdid())
        }

        val config =
            AdjustConfig(this, "ADJUST_APP_TOKEN", "production")
        config.setLogLevel(com.adjust.sdk.LogLevel.VERBOSE)

        config.setOnSessionTrackingSucceededListener(com.applovin.impl.sdk.ad.SdkCallbacks(26))
        config.setOnAttributionChangedListener(
            com.applovin.impl.sdk.ad.SdkCallbacks(27)
        )
        Adjust.onCreate(config)
        Adjust.getGoogleAdId(this, com.applovin.impl.sdk.ad.SdkCallbacks(28))
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())

        OneSignal.logCatLevel = OneSignal.LOG_LEVEL.VERBOSE
        OneSignal.visualLogLevel = OneSignal.LOG_LEVEL.NONE
        val oneSignalHandler = AppCallbacks(this, 7)
        // The handler is set before initialization; if initialization already finished, opened
        // notifications are replayed to it at once.
        OneSignal.notificationOpenedHandler = oneSignalHandler
        if (OneSignal.initDone) {
            OneSignal.fireCallbackForOpenedNotifications()
        }
        OneSignal.promptForPushNotifications()
        OneSignal.setAppId(oneSignalAppId)
        OneSignal.initWithContext(this)
        // Read right after initWithContext, the device state or its userId may be null, and in
        // that case null is passed to setOnesignalID.
        val oneSignalState: OSDeviceState? = OneSignal.getDeviceState()
        OneSignal.getDeviceState()
        Purchases.sharedInstance.setOnesignalID(oneSignalState?.userId)

        // The cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes, and the evictor drops the
        // least recently used spans once that size is passed.
        leastRecentlyUsedCacheEvictor = LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024)

        exoDatabaseProvider = ExoDatabaseProvider(getApplicationContext())

        // A SimpleCache directory may only be opened by one instance per process, so this single
        // instance under cacheDir/exoplayer is shared through the companion.
        simpleCache = SimpleCache(java.io.File(cacheDir, "exoplayer"), leastRecentlyUsedCacheEvictor!!, exoDatabaseProvider!!)
        NavHelper.isEnabled = false
    }

    /**
     * Reading any of these lateinit fields before onCreate has assigned it throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var simpleCache: SimpleCache
        lateinit var leastRecentlyUsedCacheEvictor: LeastRecentlyUsedCacheEvictor
        lateinit var exoDatabaseProvider: ExoDatabaseProvider
    }

}
