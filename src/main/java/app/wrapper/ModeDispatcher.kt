/*
 * Lets one class serve many unrelated callback interfaces: each constructor fixes an integer mode
 * and stores a wrapped object in target, and every method casts target to the one type it needs
 * before delegating to it. A few methods (accept, onCallbackFailure, onUnitResponse, toString)
 * branch on mode, while the rest assume target already holds their type. A method called on an
 * instance built by the wrong constructor fails at the cast. Some constructors do real work:
 * reading manifest metadata to start a kit, stamping a heartbeat payload, or clearing restored
 * preferences. The companion keeps one lazily created kit instance.
 */
package app.wrapper

import android.app.PendingIntent
import android.content.ClipData
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.BaseBundle
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.android.ads.mediationtestsuite.activities.ConfigurationItemsSearchActivity
import com.google.android.ads.mediationtestsuite.dataobjects.NetworkConfig
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.onesignal.p1_2
import com.onesignal.w_2
import com.snap.corekit.metrics.models.KitPluginType
import com.snap.corekit.metrics.models.SnapKitInitType
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.Arrays
import java.util.Date
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPOutputStream
import javax.crypto.NoSuchPaddingException
import org.json.JSONObject
import ads.AdModule
import ads.AdSession
import ads.Encodings
import ads.Formats
import ads.Hooks
import ads.JsonMap
import ads.LaunchHandler
import ads.Message
import ads.MultiFactory
import ads.Request
import ads.RequestListener
import ads.Sdk
import ads.Util
import auth.TokenManager
import bitmaps.BitmapSizes
import calls.CallResume
import collections.ListOps
import contexts.ContextCompatHelper
import core.Registry
import crash.CrashController
import crash.SendTask
import crypto.EngineCreator
import crypto.ProviderPolicy
import derived.DerivedFactory
import descriptors.ClassDescriptorRef
import descriptors.FragmentProvider
import descriptors.FragmentProviders
import descriptors.ResolverComponent
import deserialization.ClassDataEntry
import deserialization.ClassDataLookup
import deserialized.DeserializedFragment
import errors.RefreshException
import fragments.FragmentIndex
import geometry.BoundsJson
import glue.ControllerCallback
import glue.PairedFactory
import http.CallContinuation
import http.CallListener
import http.CallResult
import http.HttpCall
import imagecache.BitmapCache
import imagecache.CacheKey
import imagecache.CacheValue
import imagecache.WeakCache
import inject.Providers
import inject.ValueFactory
import json.JsonList
import jsonutil.JsonUtil
import language.LanguageSource
import listing.ListConverter
import location.SettingsCallback
import location.StatusCallback
import logging.TestEvent
import lookup.LookupSource
import mediation.NativeAdMapper
import modes.ModeFactory
import names.ClassIdRef
import names.SimpleName
import packages.PackagePart
import reflection.JavaClassRef
import scheduling.SchedulerFactory
import search.ItemsFilter
import settings.AppSettings
import startup.StartupFactory
import tasks.ModeRunnable
import token.TokenRefresher
import transport.CompositeFactory
import transport.ExecutorSource
import transport.RuntimeComponent
import ui.QueryListener
import viewcompat.ContentInfoSource
import viewcompat.InsetsListener
import viewcompat.WindowInsetsValue
import work.PairProvider
import work.RequestTask

/**
 * Shared implementation of several callback interfaces; [mode] selects the behaviour
 * and [target] holds the wrapped object.
 */
class ModeDispatcher : LanguageSource, ProviderPolicy, ResolverComponent, RemoteCall<Any?, Any?>, BitmapCache, CallListener,
    InsetsListener, MediaViewListener, OnFailureListener, QueryListener, RequestListener, TestEvent, ContentInfoSource,
    SuccessContinuation<Any?, Void?>, ClassDataLookup {
    /**
     * Fixed at construction. The constructors assign 15, 0, 23, 4, 1, 26, 25 and 27, or the
     * caller's value. accept switches on 5 and 6, onCallbackFailure and onUnitResponse on 10, and
     * toString on 4, 23 and 25; any other value takes each method's default branch.
     */
    @JvmField
    val mode: Int

    /**
     * Untyped on purpose. Each method narrows it with a cast, so a non-null target of another type
     * throws ClassCastException. A null target fails every non-null cast, and buildComponent turns
     * a null into IllegalStateException.
     */
    @JvmField
    var target: Any? = null

    /**
     * The two-element array is the buffer getViewBounds hands to getLocationOnScreen. It is reused
     * on every call, so concurrent calls on one instance write into the same array.
     */
    constructor() {
        mode = 15
        target = IntArray(2)
    }

    /**
     * Leaves target null, so the caller must assign it before calling any method that casts it.
     */
    constructor(mode: Int) {
        this.mode = mode
    }

    constructor(target: Any?, mode: Int) {
        this.mode = mode
        this.target = target
    }

    /**
     * Builds the kit from manifest metadata, stores it in target, and posts a ModeRunnable to the
     * kit's handler, so that work runs after the constructor returns. Missing metadata, an empty
     * client id or an unknown package all surface as IllegalStateException.
     */
    constructor(context: Context, type: SnapKitInitType) {
        mode = 0
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it the metaData bundle comes back
            // null.
            val metaData: BaseBundle? =
                context.packageManager.getApplicationInfo(context.packageName, 128).metaData
            if (metaData == null) {
                throw IllegalStateException("No metadata for the current app!")
            }
            val clientId = metaData.getString("com.snap.kit.clientId")
            val redirectUrl = metaData.getString("com.snap.kit.redirectUrl", "")
            val scopesResource = metaData.getInt("com.snap.kit.scopes", 0)
            // A scopes value of 0 means no resource was declared. For example, with the key
            // absent, getInt returns 0 and the scope list is empty instead of a resource lookup
            // failing.
            val scopes = if (scopesResource == 0) arrayOf<String>() else context.resources.getStringArray(scopesResource)
            if (TextUtils.isEmpty(clientId)) {
                throw IllegalStateException("client id must be set!")
            }
            val pluginName = metaData.getString("com.snap.kit.plugin", "")
            // An unknown name such as the default empty string makes valueOf throw
            // IllegalArgumentException, and a null name throws NullPointerException; both fall
            // back to NO_PLUGIN rather than aborting startup.
            val pluginType: KitPluginType = try {
                KitPluginType.valueOf(pluginName)
            } catch (e: IllegalArgumentException) {
                KitPluginType.NO_PLUGIN
            } catch (e: NullPointerException) {
                KitPluginType.NO_PLUGIN
            }
            val customTokenUrl = metaData.getString("com.snap.kit.firebaseExtCustomTokenUrl", null)
            val fromReactNative = metaData.getBoolean("com.snap.kit.isFromReactNativePlugin", false)
            val config = KitConfig(
                context, clientId, redirectUrl, Arrays.asList(*scopes), type, pluginType,
                fromReactNative, customTokenUrl
            )
            val kit = KitCore(config)
            target = kit
            (kit.handlerProvider.get() as Handler).post(ModeRunnable(kit, 4))
        } catch (e: PackageManager.NameNotFoundException) {
            // Converts the checked lookup failure into the same IllegalStateException type used
            // for the other metadata problems.
            throw IllegalStateException("Could not get metadata for current package")
        }
    }

    /**
     * Uses the "payload" object of the given map, or a new empty map when json is null, as target.
     * It then writes the current time under heartbeatLastTimestamp, formatted by
     * Formats.timestamp. toString prints this map for mode 23.
     */
    constructor(json: JsonMap?) {
        mode = 23
        val payload: JsonMap
        if (json != null) {
            payload = json.getObject("payload")
        } else {
            payload = JsonMap()
        }
        target = payload
        JsonUtil.putString(payload, "heartbeatLastTimestamp", Formats.timestamp.format(Date()))
    }

    constructor(packageFragment: PackagePart) {
        mode = 4
        target = packageFragment
    }

    /**
     * Keeps the app-id preferences in target. A marker file lives in the no-backup directory,
     * which Android backup does not restore. If the marker is missing but the preferences hold
     * entries, they came from a restore onto a new install, so they are wiped.
     */
    constructor(context: Context) {
        mode = 1
        val sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0)
        target = sharedPreferences
        val noBackupFilesDir = ContextCompatHelper.getNoBackupFilesDir(context)
        val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        if (!file.exists()) {
            try {
                // createNewFile returns false when the file appeared meanwhile; in that case
                // nothing is cleared.
                if (file.createNewFile()) {
                    // Reads under the same monitor that clearData takes through @Synchronized, so
                    // the emptiness check and the wipe use one lock.
                    val empty = synchronized(this) {
                        sharedPreferences.all.isEmpty()
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        clearData()
                    }
                }
            } catch (e2: IOException) {
                // Level 3 is Log.DEBUG, so the failure is only logged when debug logging is
                // enabled for the tag; the constructor still completes.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e2.message)
                }
            }
        }
    }

    /**
     * The string argument is not stored; only the task is kept, and then() uses it.
     */
    constructor(task: SendTask, s: String?) {
        mode = 26
        target = task
    }

    /**
     * Mode 25 backs the ContentInfoSource getters and the "ContentInfoCompat{...}" form of
     * toString.
     */
    constructor(info: ContentInfo) {
        mode = 25
        target = info
    }

    override fun onIndexSelected(index: Int) {
    }

    /**
     * Both parameters are cast without checks. Modes 5 and 6 pass target, as a PendingIntent or a
     * LocationSettingsRequest, to the service together with a callback that completes the source
     * later. Any other mode completes the source at once with the service's return value for the
     * client's attribution tag.
     */
    @Throws(RemoteException::class)
    override fun accept(service: Any?, source: Any?) {
        when (mode) {
            5 -> {
                val _service = service as zzaz
                @Suppress("UNCHECKED_CAST") val _source = source as TaskCompletionSource<Any?>
                val callback = StatusCallback(1, _source)

                _service.zzG(target as PendingIntent, callback)
            }

            6 -> {
                val _service = service as zzaz
                @Suppress("UNCHECKED_CAST") val _source = source as TaskCompletionSource<Any?>
                val callback = SettingsCallback(_source)

                _service.zzL(target as LocationSettingsRequest, callback, null)
            }

            else -> {
                val _service = service as zzaz
                @Suppress("UNCHECKED_CAST") val _source = source as TaskCompletionSource<Any?>

                _source.setResult(_service.zzz((target as FusedLocationProviderClient).getContextAttributionTag()))
            }
        }
    }

    /**
     * Stores the incoming insets on the layout only when it fits system windows, and null
     * otherwise. The drawing flag is reset and a new layout requested only when Objects.equals
     * reports a change, so repeated identical insets cause no relayout. The original insets are
     * returned either way.
     */
    override fun onApplyWindowInsets(view: View?, insets: WindowInsetsValue?): WindowInsetsValue? {
        val target = target as AppBarLayout

        var inset: WindowInsetsValue? = null
        if (target.getFitsSystemWindows()) {
            inset = insets
        }

        if (!Objects.equals(target.i, inset)) {
            target.i = inset
            target.setWillNotDraw(target.w == null || target.topInset <= 0)
            target.requestLayout()
        }

        return insets
    }

    /**
     * Reports a miss for every key; only putBitmap reaches the WeakCache in target.
     */
    override fun lookup(key: CacheKey?): CacheValue? {
        return null
    }

    /**
     * In mode 10, an IOException such as a dropped connection runs the task's first path and any
     * other throwable runs the second. Every other mode hands the throwable to the continuation in
     * target.
     */
    override fun onCallbackFailure(e: HttpCall, e2: Throwable) {
        when (mode) {
            10 -> {
                if (e2 is IOException) {
                    (target as RequestTask).runTaskOne()
                } else {
                    Error(e2)
                    (target as RequestTask).runTaskTwo()
                }
            }

            else -> CallResume.resumeWithError(target as CallContinuation, e2)
        }
    }

    override fun getSource2(): Int {
        val target = target as ContentInfo

        return target.source
    }

    override fun getClip2(): ClipData? {
        val target = target as ContentInfo

        return target.clip
    }

    /**
     * Mode 4 prints the package part followed by the key set of the Map read from its partsValue
     * with the first entry of PackagePart.properties. Unlisted modes use Object's default form.
     */
    override fun toString(): String {
        when (mode) {
            4 -> {
                var st = this.target as PackagePart
                return "$st: ${(com.facebook.appevents.h_2.m(st.partsValue, PackagePart.properties[0]) as Map<*, *>).keys}"
            }

            23 -> return (target as JsonMap).toString();
            25 -> return "ContentInfoCompat{${target as ContentInfo}}";
            else -> return super.toString()
        }
    }

    /**
     * Passes the bitmap's byte count along, so the cache can account for the memory each entry
     * uses.
     */
    override fun putBitmap(key: CacheKey, bitmap: Bitmap, memUsage: Boolean) {
        (target as WeakCache).put(key, bitmap, memUsage, BitmapSizes.byteCount(bitmap))
    }

    /**
     * ad_unit and adapter_name are only added when their getters return non-null. format and
     * adapter_class are always written, so a config always yields at least those two keys.
     */
    override fun getParameters(): HashMap<String?, String?> {
        val parameters = HashMap<String?, String?>()
        val networkConfig = target as NetworkConfig
        if (networkConfig.e() != null) {
            parameters["ad_unit"] = networkConfig.e()
        }
        parameters["format"] = networkConfig.g().f().formatString
        parameters["adapter_class"] = networkConfig.g().e()
        if (networkConfig.l() != null) {
            parameters["adapter_name"] = networkConfig.l()
        }
        return parameters
    }

    /**
     * Builds a new ItemsFilter over the activity's adapter on every keystroke. Submitting runs the
     * same filter, so a change and a submit with equal text give the same result.
     */
    override fun onQueryTextChange(newText: String?) {
        val adapter = (target as ConfigurationItemsSearchActivity).C.k0
        ItemsFilter(adapter).filter(newText)
    }

    override fun onQueryTextSubmit(query: String?) {
        val adapter = (target as ConfigurationItemsSearchActivity).C.k0
        ItemsFilter(adapter).filter(query)
    }

    override fun getOsLanguage(): String? {
        val instance = target as w_2

        return p1_2.e(p1_2.a, "PREFS_OS_LANGUAGE", "en")
    }

    /**
     * In mode 10, a successful raw response runs the task's zero path. An unsuccessful one always
     * ends in the second path, whether reading the error body works, throws IOException, or hits a
     * null body. Every other mode resumes the continuation in target with the result.
     */
    override fun onUnitResponse(e: HttpCall, p: CallResult) {
        when (mode) {
            10 -> {
                if (p.raw.isSuccessful()) {
                    (target as RequestTask).runTaskZero()
                } else {
                    try {
                        Error(p.errorBody.text())
                        (target as RequestTask).runTaskTwo()
                    } catch (e2: IOException) {
                        Error("response unsuccessful")
                        (target as RequestTask).runTaskTwo()
                    } catch (e2: NullPointerException) {
                        Error("response unsuccessful")
                        (target as RequestTask).runTaskTwo()
                    }
                }
            }

            else -> CallResume.resumeWithResult(target as CallContinuation, p)
        }
    }

    /**
     * Collects the two named providers that are registered, in order, and returns the first one
     * whose create call does not throw. For example, if only AndroidOpenSSL is registered and it
     * throws, the loop ends with no result and create(null) runs instead.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun selectOpenSslProvider(): Any? {
        val candidates: MutableList<Provider> = ArrayList()

        val providerNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        for (name in providerNames) {
            val provider: Provider? = Security.getProvider(name)
            if (provider != null) {
                candidates.add(provider)
            }
        }

        val instance = target as EngineCreator
        var firstFailure: Exception? = null

        for (provider in candidates) {
            try {
                return instance.create(provider)
            } catch (e: Exception) {
                if (firstFailure == null) {
                    firstFailure = e
                }
            }
        }

        // No listed provider worked; fall back to the default lookup.
        return instance.create(null)
    }

    override fun getFlags2(): Int {
        val target = target as ContentInfo

        return target.flags
    }

    override fun getContentInfo(): ContentInfo {
        return target as ContentInfo
    }

    /**
     * A null view yields all-zero bounds. Otherwise the screen position is written into the shared
     * array from the no-argument constructor. For example, a 300x50 view at screen point (10, 200)
     * gives BoundsJson.of(10, 200, 300, 50).
     */
    fun getViewBounds(view: View?): JSONObject {
        if (view == null) return BoundsJson.of(0, 0, 0, 0)
        val width = view.width
        val height = view.height
        val location = target as IntArray
        view.getLocationOnScreen(location)

        return BoundsJson.of(location[0], location[1], width, height)
    }

    /**
     * Only DeserializedFragment entries are asked; other fragment kinds are skipped. The first
     * non-null class data wins, and null is returned when no fragment of the package knows the
     * class.
     */
    override fun findClassData(classId: ClassIdRef): ClassDataEntry? {
        for (moduleData in FragmentProviders.collectFragments(target as FragmentProvider, classId.packageName()) as ArrayList<*>) {
            if (moduleData !is DeserializedFragment) continue

            val data = moduleData.classDataLookup.findClassData(classId);
            if (data != null) {
                return data
            }
        }

        return null
    }

    /**
     * Resolves nested classes from the outside in. For A.B.C the method recurses to A, finds it
     * through the package fragment, then looks up B and C by simple name in each outer class's
     * inner scope. A missing outer class, or a classifier that is not a ClassDescriptorRef, gives
     * null.
     */
    fun findClassDescriptor(javaClass: JavaClassRef): ClassDescriptorRef? {
        val classId = javaClass.fqName()

        val targetClass = javaClass.jClass

        val enclosingClass = targetClass.declaringClass

        val enclosingClassKotlinClass = if (enclosingClass != null) JavaClassRef(enclosingClass) else null

        if (enclosingClassKotlinClass != null) {
            val outerClassDescriptor = this.findClassDescriptor(enclosingClassKotlinClass) ?: return null

            var p = outerClassDescriptor.innerScope()

            val descriptor = p?.findClassifier(
                SimpleName.identifier(targetClass.simpleName),
                LookupSource.FROM_JAVA_LOADER
            )

            return descriptor as? ClassDescriptorRef
        }

        val packageFqName = classId.parent()

        // A top-level class is looked up in the fragment ListOps picks for the parent package
        // name; if none is picked, the class is unresolved.
        val result = ListOps.elementOrNull(ListConverter.toList((target as FragmentIndex).fragmentsFor(packageFqName))) as PackagePart?

        if (result == null) return null

        val packageFragmentStub = result.scopeHolder.classLookup

        return packageFragmentStub.resolveClass(
            SimpleName.identifier(targetClass.simpleName),
            javaClass
        )

    }

    override fun onPause(view: MediaView?) {
    }

    /**
     * Only completion is forwarded, and only while the mapper has a callback. The other MediaView
     * events are ignored.
     */
    override fun onComplete(view: MediaView) {
        val callback = (target as NativeAdMapper).adCallback
        if (callback != null) {
            callback.onVideoComplete()
        }
    }

    override fun onPlay(view: MediaView?) {
    }

    override fun onVolumeChange(view: MediaView?, volume: Float) {
    }

    override fun onEnterFullscreen(p0: MediaView?) {

    }

    override fun onExitFullscreen(p0: MediaView?) {

    }

    override fun onFullscreenBackground(p0: MediaView?) {

    }

    override fun onFullscreenForeground(p0: MediaView?) {

    }

    /**
     * Failures that are not RefreshException are ignored. For a refresh failure the delay steps
     * 30, 60, 120, 240, 480, 960 and then stays at 960; an unexpected value such as 45 restarts at
     * 30. The next refresh time is the current clock time plus the delay; with a 120 second delay
     * that is now plus 120000 ms.
     */
    override fun onFailure(e2: Exception) {
        if (e2 is RefreshException) {
            val logger = TokenRefresher.logger
            logger.v("Failure to refresh token; scheduling refresh after failure")
            val refresher = (target as TokenManager).refresher as TokenRefresher
            // The Long delay is truncated to Int for the comparisons; the doubling itself uses the
            // Long field.
            val delay = refresher.delaySeconds.toInt()
            // Doubles the delay up to 960 seconds; any other value restarts at 30 seconds.
            refresher.delaySeconds =
                if (delay != 30 && delay != 60 && delay != 120 && delay != 240 && delay != 480) {
                    if (delay != 960) 30L else 960L
                } else {
                    2L * refresher.delaySeconds
                }
            val currentTimeMillis = DefaultClock.getInstance().currentTimeMillis()
            refresher.nextRefreshMillis = refresher.delaySeconds * 1000L + currentTimeMillis
            logger.v(Util.concat(refresher.nextRefreshMillis, "Scheduling refresh for "))
            // The handler runs the refresher's task after the same delay that is recorded in
            // nextRefreshMillis, so the logged time and the posted time agree.
            refresher.handler.postDelayed(refresher.task, refresher.delaySeconds * 1000L)
        }
    }

    /**
     * Stores the ad sessions that are still open under "ads_to_restore" in the module info,
     * unless the module is already initialized.
     */
    fun restoreAdSessions() {
        val module = target as AdModule

        if (!module.moduleInitialized) {
            val ads_to_restore = JsonList()
            val store = Registry.get().sessions()
            val expired_sessions = ArrayList<AdSession>()
            // Iterating the values of a ConcurrentHashMap does not throw if sessions change
            // meanwhile, but changes made during the loop may or may not be seen.
            for (entry in (store.map as ConcurrentHashMap<*, *>).values) {
                val session = entry as AdSession
                val state = session.state
                // Sessions in states 4, 5 and 6 are left out; every other state is collected for
                // restoring.
                if (state != 4 && state != 5 && state != 6) {
                    expired_sessions.add(session)
                }
            }
            for (session in expired_sessions) {
                val ad = JsonMap()
                JsonUtil.putString(ad, "ad_session_id", session.sessionId)
                // A null ad id is written as an empty string, so every entry carries all four
                // keys.
                JsonUtil.putString(ad, "ad_id", if (session.adId != null) session.adId else "")
                JsonUtil.putString(ad, "zone_id", session.zoneId)
                JsonUtil.putString(ad, "ad_request_id", session.requestId)
                ads_to_restore.add(ad)
            }
            JsonUtil.putList(module.info, "ads_to_restore", ads_to_restore)
        }
    }

    /**
     * Handles the launch server's answer. A successful body is stamped with an sdkVersion, saved
     * under a fixed file name in the storage root, and then read for the controller URL, sha1 and
     * status. Depending on these, it disables the SDK, keeps the current controller, queues a
     * controller download, or shuts down. A failed request goes to onLaunchFailed.
     */
    override fun process(b1: Request, f: Message, map: Map<*, *>?) {
        val controller = (target as LaunchHandler).controller
        if (b1.success) {
            val response = JsonUtil.parse(b1.body, "Parsing launch response")
            controller.deviceInfo()
            JsonUtil.putString(response, "sdkVersion", "4.8.0")
            JsonUtil.save(response, (controller.storage.rootPath as String) + "026ae9c9824b3e483fa6c71fa88f57ae27816141")
            try {
                val controllerInfo = response.getObject("controller")
                controller.controllerUrl = controllerInfo.getString("url")
                controller.controllerSha1 = controllerInfo.getString("sha1")
                controller.launchStatus = response.getString("status")
                controller.applyLaunchResponse(response)
                if (Hooks.isPending()) {
                    Hooks.run()
                }
            } catch (e: Exception) {
                try {
                    File((controller.storage.rootPath as String) + "026ae9c9824b3e483fa6c71fa88f57ae27816141").delete()
                } catch (e2: Exception) {
                }
            }
            // A "disable" status is obeyed unless AdModule.forceLaunch is set. The stored
            // controller file is removed and the SDK is disabled. Control then still reaches the
            // readiness check below.
            if (controller.launchStatus.equals("disable") && !AdModule.forceLaunch) {
                try {
                    File((controller.storage.rootPath as String) + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5").delete()
                } catch (e: Exception) {
                }
                Registry.get().logger().write(
                    true,
                    "Launch server response with disabled status. Disabling AdColony until next launch.",
                    0,
                    1
                )
                Sdk.disable()
            } else {
                // && binds tighter than ||, so the test is (URL set and status set) or
                // forceLaunch. For example, an empty URL with forceLaunch true still starts a
                // download.
                if (!controller.controllerUrl.equals("") && !controller.launchStatus.equals("") || AdModule.forceLaunch) {
                    if (controller.controllerReady) {
                        val previous = controller.launchResponse
                        // When a controller is already running and the new sha1 equals the
                        // previous response's sha1, no download is needed; only the stored
                        // response is replaced.
                        if (previous != null && previous.getObject("controller").getString("sha1")
                                .equals(response.getObject("controller").getString("sha1"))
                        ) {
                            controller.launchResponse = response
                            return
                        }
                        Util.log(true, "Controller sha1 does not match, downloading new controller.", 0, 1)
                    }
                    val download = JsonMap()
                    JsonUtil.putString(download, "url", controller.controllerUrl)
                    JsonUtil.putString(
                        download,
                        "filepath",
                        (controller.storage.rootPath as String) + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5"
                    )
                    // Queues a WebServices.download message that writes the controller URL to the
                    // fixed controller path in the storage root. A ControllerCallback with mode 17
                    // receives the result.
                    controller.requestQueue.submit(
                        Request(Message(0, download, "WebServices.download"), ControllerCallback(controller, 17))
                    )
                    controller.launchResponse = response
                    return
                }
                Util.log(true, "Missing controller status or URL. Disabling AdColony until next launch.", 0, 0)
            }
            // Reached after a disable status or a missing URL or status. A controller that is not
            // yet ready is shut down; one that is ready keeps running until the next launch.
            if (!controller.controllerReady) {
                Registry.get().logger().write(
                    false,
                    "Incomplete or disabled launch server response. Disabling AdColony until next launch.",
                    0,
                    0
                )
                controller.shutdown()
            }
            return
        }
        controller.onLaunchFailed()
    }

    /**
     * POSTs body as gzip-compressed JSON to the URL in target. Reading responseCode forces the
     * request to be sent and waits for the reply; the code itself is discarded. On any throwable
     * the streams and connection opened so far are closed, and the throwable is rethrown.
     */
    @Throws(IOException::class)
    fun sendGzipPost(body: String) {
        var out: DataOutputStream? = null
        var gzip: OutputStream? = null
        var connection: HttpURLConnection? = null
        var closed = false

        try {
            connection = (target as URL).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Encoding", "gzip")
            connection.setRequestProperty("Content-Type", "application/json")
            connection.doInput = true
            connection.doOutput = true
            gzip = GZIPOutputStream(connection.outputStream)
            out = DataOutputStream(gzip)


            // The bytes are produced with Encodings.charset, so the encoding does not depend on
            // the platform default.
            out.write(body.toByteArray(Encodings.charset))

            // Closing the outer stream also finishes and closes the GZIPOutputStream, which writes
            // the gzip trailer. This must happen before responseCode, or the server receives an
            // incomplete gzip body.
            out.close()
            closed = true
            connection.responseCode
        } catch (e: Throwable) {
            if (out != null && !closed) out.close()

            if (gzip != null) gzip.close()


            if (connection != null) {
                if (connection.inputStream != null) connection.inputStream.close()

                connection.disconnect()
            }
            throw e
        }

        gzip!!.close()

        if (connection!!.inputStream != null) connection.inputStream.close()


        connection.disconnect()
    }

    /**
     * Wires the runtime's providers from the Context in target. The order matters: each factory
     * takes providers built in earlier steps. A null target throws IllegalStateException naming
     * Context.
     */
    fun buildComponent(): RuntimeComponent {
        val target = target as Context?
        if (target == null) {
            throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        }
        val component = RuntimeComponent()
        component.executor = Providers.cached(ExecutorSource.instance)
        val contextFactory = ValueFactory(target)
        component.context = contextFactory
        val derivedFactory = DerivedFactory(contextFactory)
        component.registry = Providers.cached(PairedFactory(contextFactory, derivedFactory))
        val schemaContext = component.context
        component.schema = com.google.android.material.datepicker.h_2(schemaContext, 3)
        val modeProvider = Providers.cached(ModeFactory(schemaContext, 11))
        val schema = component.schema
        // This one store provider fills several slots: the store itself, the scheduler's guard and
        // clock, and two arguments each of MultiFactory and StartupFactory.
        val store = Providers.cached(PairProvider(19, schema, modeProvider))
        component.store = store
        val sharedFactory = com.facebook.b_2(8)
        val storeContext = component.context
        val scheduler = CompositeFactory(storeContext, store, sharedFactory, 11)
        val executor = component.executor
        val registry = component.registry
        val uploader = MultiFactory(executor, registry, scheduler, store, store, 14)
        val schedulerFactory = SchedulerFactory()
        schedulerFactory.contextFactory = storeContext
        schedulerFactory.registry = registry
        schedulerFactory.store = store
        schedulerFactory.scheduler = scheduler
        schedulerFactory.executor = executor
        schedulerFactory.guard = store
        schedulerFactory.clock = store
        val startup = StartupFactory(executor, store, scheduler, store)
        // The finished runtime provider combines the uploader, the scheduler and the startup
        // factory.
        component.runtime = Providers.cached(CompositeFactory(uploader, schedulerFactory, startup, 1))
        return component
    }

    /**
     * Null settings give an already completed task, and no reports are sent. Otherwise
     * Tasks.whenAll returns a task that completes once both the pending-report task and the send
     * task have completed, and fails if either fails.
     */
    override fun then(appSettingsData: Any?): Task<Void?> {
        var appSettingsData = appSettingsData
        appSettingsData = appSettingsData as AppSettings?
        if (appSettingsData == null) {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings, cannot send reports at crash time.",
                null
            )
            return Tasks.forResult<Void?>(null)
        }

        val controller = (target as SendTask).controller

        return Tasks.whenAll(
            CrashController.pendingReports(controller),
            controller.reportSender.send(null, controller.worker.executor)
        )
    }

    /**
     * The event name paired with the map that getParameters builds.
     */
    override fun getEventName(): String {
        return "show_ad"
    }

    /**
     * commit writes synchronously, so the preferences are empty when this returns. It holds the
     * same monitor as the emptiness check in the Context constructor.
     */
    @Synchronized
    fun clearData() {
        (target as SharedPreferences).edit().clear().commit()
    }

    companion object {
        /**
         * Filled only by getInstance; the constructors never assign it.
         */
        @JvmField
        var sharedInstance: ModeDispatcher? = null

        /**
         * Synchronized on the companion, so concurrent first calls create a single instance. The
         * application context is passed, not the caller's context. After the first call, the type
         * argument is ignored.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, type: SnapKitInitType): ModeDispatcher {
            if (sharedInstance == null) {
                sharedInstance = ModeDispatcher(context.applicationContext, type)
            }
            return sharedInstance!!
        }

        /**
         * Wraps a CollectionItemInfo with heading set to false under mode 27. No method above
         * branches on 27, so the instance acts only as a holder for that info.
         */
        @JvmStatic
        fun ofCollectionItem(selected: Boolean, rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int): ModeDispatcher {
            val instance = AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected)

            return ModeDispatcher(instance, 27);
        }
    }

}
