/*
 * Puts many unrelated callback interfaces on one object. Each constructor sets the integer kind
 * and stores a payload in value, and each interface method casts value to the type it expects and
 * delegates to it. Only accept, createInstance and the single-Int constructor branch on kind.
 * Every other method assumes the instance was built with a payload of the matching type, and a
 * wrong type fails with a ClassCastException at the cast. The roles cover location calls, no-args
 * object creation, ContentInfo building, profile install logging, menu handling, class metadata
 * reading, provider queries, controller hash checks, WebView boundary proxies, caption parsing, ad
 * message modules and a download file cache, with registry-wide helpers and cache naming in the
 * companion object.
 */
package app.tagged

import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.webkit.WebView
import androidx.profileinstaller.ProfileInstallReceiver
import app.ad.view.AdEntry
import app.ad.view.AdOverlay
import app.ad.view.AdSettings
import app.ad.view.AdTask
import app.ad.view.AdUtils
import app.ad.view.AdVideoView
import app.ad.view.BridgeMessage
import app.ad.view.ControllerLoader
import app.ad.view.DeviceInfo
import app.ad.view.MessageModule
import app.ad.view.ParamsHandler
import app.ad.view.SynchronizedJson
import app.ad.view.ValueHelpers
import app.ad.view.WebRequest
import app.dispatch.StickerDao
import app.wrapper.ModeDispatcher
import bytes.ByteReader
import cache.CacheOwner
import callbacks.ResultCallback2
import charsets.CaptionCharsets
import com.facebook.FacebookSdk
import com.facebook.internal.G_2
import com.facebook.internal.x_2
import com.google.android.ads.mediationtestsuite.activities.ConfigurationItemDetailActivity
import com.google.android.ads.mediationtestsuite.dataobjects.BatchAdRequestManager
import com.google.android.gms.ads.nonagon.signalgeneration.zzbd
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.ads.zzdfa
import com.google.android.gms.internal.ads.zzgee
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import constants.Sink
import content.ContentSetter
import contentinfo.ContentInfoHelper
import crypto.CipherFactory
import crypto.Releasable
import dialog.AlertDialogBuilder
import events.JsonArray
import events.Listener
import fonts.Callback
import functions.Action
import handlers.EventHandler
import header.MetadataAdapter
import header.MetadataHolder
import http.BodyParser
import http.Converter
import http.FutureResult
import http.ListenableFuture
import json.AdJsonUtils
import kotlin.jvm.internal.m_2
import lifecycle.DestroyCallback
import lists.CaptionTrackList
import listeners.ClickHandler
import location.ResultListener
import media.Format
import media.FormatBuilder
import metadata.FieldAdapter
import metadata.Resolver
import naming.Descriptor
import naming.Name
import okhttp3.ResponseBody
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import payload.ContentBuilder
import payload.ContentResult
import reflection.ObjectFactory
import reflection.UnsafeAllocator
import reflectutil.ConstructorUtils
import registry.Registry
import reports.ReportController
import requests.AdRequestItem
import sdk.SdkContext
import sessions.SessionController
import settings.SettingsData
import state.DialogState
import tasks.Task2
import textutil.ViewInflater
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadPoolExecutor
import javax.crypto.NoSuchPaddingException

/**
 * Every instance exposes all these interface methods, but a method that casts value succeeds only
 * when the stored payload has the type it casts to.
 */
class TaggedWrapper : ResultCallback2, Releasable, Resolver, RemoteCall<zzaz, TaskCompletionSource<Any?>>, Callback,
    Converter, BodyParser, EventHandler, ContentSetter, ParamsHandler, OnCompleteListener<AppSetIdInfo>,
    ContentBuilder, SuccessContinuation<SettingsData?, Void?>, ObjectFactory, zzgee<zzbd>, Listener {

    /**
     * Set once by each constructor. accept and createInstance branch on it, and the single-Int
     * constructor uses it to choose the payload.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the payload, whose runtime type depends on how the object was built. The constructors
     * shown store a Uri, an m_2, a ContentProviderClient, SharedPreferences, a ThreadLocal or a
     * ContentInfo builder. Other payloads come from the (value, s) constructor or from a direct
     * write to this public field.
     */
    @JvmField
    var value: Any? = null

    /**
     * Records kind without a payload, so value stays null until it is assigned from outside.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Pairs any payload with an explicit kind. This is how the payload types cast to in most
     * interface methods, such as loaders, modules and holders, can be supplied.
     */
    constructor(value: Any?, s: Int) {
        this.kind = s
        this.value = value
    }

    /**
     * Uses kind 25 and stores a dialog Uri built for action. A null Bundle is replaced with an
     * empty one, so the Uri builder never receives null parameters.
     */
    constructor(action: String, parameters: Bundle?) {
        kind = 25
        var params = parameters
        if (params == null) {
            params = Bundle()
        }
        // Gathers the b value of every x_2 constant, allocating the list at exactly that size.
        val features = x_2.values()
        val featureNames = ArrayList<Any?>(features.size)
        for (feature in features) {
            featureNames.add(feature.b)
        }
        val uri: Uri
        // An action that equals one of those values is built against the fb.gg literal. Any other
        // action uses G_2.p() with a path that begins with FacebookSdk.d().
        if (featureNames.contains(action)) {
            uri = G_2.a(String.format("%s", "fb.gg"), "/dialog/" + action, params)
        } else {
            uri = G_2.a(G_2.p(), FacebookSdk.d() + "/dialog/" + action, params)
        }
        value = uri
    }

    /**
     * Uses kind 29. The cast to m_2 throws ClassCastException right here if the Action does not
     * also implement m_2.
     */
    constructor(function: Action) {
        kind = 29
        value = function as m_2
    }

    /**
     * Uses kind 15 and acquires an unstable client for the provider behind uri. The result is null
     * when no provider matches, and close and query both check for that case. The client is held
     * until close releases it.
     */
    constructor(context: Context, uri: Uri) {
        kind = 15
        value = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    /**
     * Kind 24 loads the access-token SharedPreferences in private mode (0) from the Facebook
     * application context. Every other kind gets a new, empty ThreadLocal.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            24 -> {
                val sharedPreferences = FacebookSdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
                value = sharedPreferences
            }
            else -> value = ThreadLocal<Any>()
        }
    }

    /**
     * Uses kind 19 and starts a ContentInfo builder from the clip and source. The setContentUri,
     * setContentFlags and setExtras setters fill this builder and are meant to run before build.
     */
    constructor(data: ClipData, source: Int) {
        kind = 19
        value = ContentInfoHelper.newBuilder(data, source)
    }

    /**
     * Kind 6 passes the stored Location to zzJ and completes the task with null at once. Any other
     * kind registers the stored PendingIntent through zzu. In that case completion is left to the
     * ResultListener that wraps the task source.
     */
    @Throws(RemoteException::class)
    override fun accept(param0: zzaz, param1: TaskCompletionSource<Any?>) {
        when (kind) {
            6 -> {
                param0.zzJ(this.value as Location)
                param1.setResult(null)
            }
            else -> {
                param0.zzu(this.value as PendingIntent, ResultListener(param1))
            }
        }
    }

    /**
     * Kind 22 allocates an instance of the stored Class through UnsafeAllocator, so no constructor
     * body runs. Other kinds invoke the stored no-args Constructor. Every failure is rethrown as a
     * RuntimeException that names the type or the constructor.
     */
    override fun createInstance(): Any? {
        when (kind) {
            22 -> {
                val rawType = this.value as Class<*>
                try {
                    return UnsafeAllocator.instance.newInstance(rawType)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of " + rawType + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
                }
            }
            else -> {
                val constructor = this.value as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e2: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ConstructorUtils.describe(constructor) + "' with no args", e2)
                } catch (e3: InvocationTargetException) {
                    // The cause passed on is the exception the constructor body itself threw, not
                    // the reflective wrapper around it.
                    throw RuntimeException("Failed to invoke constructor '" + ConstructorUtils.describe(constructor) + "' with no args", e3.cause)
                } catch (e4: IllegalAccessException) {
                    val helper = ConstructorUtils.helper
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e4)
                }
            }
        }
    }

    override fun handleFailure(task: Task2) {
        try {
            throw NullPointerException()
        } catch (e: Exception) {
            (value as Task2).setException(e)
        }
    }

    override fun setContentUri(p0: Uri) {
        // Requires the kind 19 builder payload. setContentFlags and setExtras follow the same
        // contract.
        ContentInfoHelper.setUri(value as ContentInfo.Builder, p0)
    }

    override fun build(): ContentResult {
        // Finishes the builder, then wraps the resulting ContentInfo in a ModeDispatcher inside a
        // ContentResult.
        return ContentResult(ModeDispatcher((value as ContentInfo.Builder).build()))
    }

    /**
     * Turns the result code into its name for logging. Code 9 and any unlisted code log an empty
     * message. The code is then set on the ProfileInstallReceiver held in value.
     */
    override fun reportInstallResult(p0: Int, p1: Serializable?) {
        val str = when (p0) {
            1 -> {
                "RESULT_INSTALL_SUCCESS"
            }
            2 -> {
                "RESULT_ALREADY_INSTALLED"
            }
            3 -> {
                "RESULT_UNSUPPORTED_ART_VERSION"
            }
            4 -> {
                "RESULT_NOT_WRITABLE"
            }
            5 -> {
                "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            }
            6 -> {
                "RESULT_BASELINE_PROFILE_NOT_FOUND"
            }
            7 -> {
                "RESULT_IO_EXCEPTION"
            }
            8 -> {
                "RESULT_PARSE_EXCEPTION"
            }
            10 -> {
                "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            }
            11 -> {
                "RESULT_DELETE_SKIP_FILE_SUCCESS"
            }
            else -> {
                ""
            }
        }
        // Codes 6, 7 and 8 go to the error log with p1 attached, so for these codes p1 must be a
        // Throwable or null or the cast fails. All other codes go to the debug log without p1.
        if (p0 == 6 || p0 == 7 || p0 == 8) {
            Log.e("ProfileInstaller", str, p1 as Throwable?)
        } else {
            Log.d("ProfileInstaller", str)
        }
        (value as ProfileInstallReceiver).setResultCode(p0)
    }

    override fun onMenuItemClick(p0: MenuItem): Boolean {
        // Only this item id does any work. The method still returns true for every item, which
        // tells Android the click is consumed.
        if (p0.itemId == 2131362401) {
            val i = ConfigurationItemDetailActivity.L
            val configurationItemDetailActivity = value as ConfigurationItemDetailActivity
            // Builds a non-cancelable dialog that uses the given layout resource and a negative
            // button bound to a ClickHandler for the activity, then shows it before the batch
            // starts.
            val builder = AlertDialogBuilder(configurationItemDetailActivity, 2132083997)
            val params = builder.params
            params.title = params.context.getText(2132017480)
            params.view = null
            params.viewLayoutResId = 2131558555
            params.cancelable = false
            val dialog = builder.setNegativeButton(2132017447, ClickHandler(configurationItemDetailActivity, 0)).create()
            dialog.show()
            // The HashSet drops duplicate configs when several items in H share one.
            val networkConfigs = HashSet<Any?>()
            for (item in configurationItemDetailActivity.H as HashSet<AdRequestItem>) {
                networkConfigs.add(item.config)
            }
            // The DialogState gives the manager access to the activity and the open dialog.
            // Storing the manager in K keeps it reachable from the activity before c() is called
            // on it.
            val dialogState = DialogState()
            dialogState.owner = configurationItemDetailActivity
            dialogState.dialog = dialog
            val manager = BatchAdRequestManager(configurationItemDetailActivity, networkConfigs, dialogState)
            configurationItemDetailActivity.K = manager
            manager.c()
        }
        return true
    }

    override fun resolve(classDescriptor: Descriptor, name: Name): Resolver? {
        // No nested resolver is ever provided for annotation arguments.
        return null
    }

    override fun onClassLiteral(name: Name, literal: Sink) {
    }

    /**
     * Fills the MetadataHolder in value. version is stored only when the argument is an IntArray.
     * multifileClassName takes the argument when it is a String and becomes null otherwise. Every
     * other key is ignored.
     */
    override fun onValue(name: Name, argument: Any?) {
        val key = name.asString()
        val header = value as MetadataHolder
        if ("version" == key) {
            if (argument is IntArray) {
                header.version = argument
                return
            }
        } else if ("multifileClassName" == key) {
            header.multifileClassName = if (argument is String) argument else null
        }
    }

    override fun close() {
        // Releases the client acquired by the kind 15 constructor. A null client, meaning no
        // provider matched, is skipped.
        val contentProviderClient2 = value as ContentProviderClient?

        if (contentProviderClient2 != null) {
            contentProviderClient2.release()
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        // Returns null when there is no client, or when the remote call throws RemoteException,
        // which is logged as a warning. Otherwise selectionArgs fill the placeholder in the fixed
        // selection query = ?, with no sort order and no cancellation signal.
        val client = value as ContentProviderClient? ?: return null
        try {
            return client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            return null
        }
    }

    /**
     * Checks the downloaded controller file against loader.expectedSha1. On a mismatch it retries
     * the download. Otherwise it either schedules a task or counts the ads and views still pending
     * and finishes loading once none remain.
     */
    override fun process(request: WebRequest, message: BridgeMessage, unmodifiableMap: Map<*, *>) {
        val loader = value as ControllerLoader
        val expectedSha1 = loader.expectedSha1
        val context = SdkContext.appContext
        // Compares the SHA-1 of the downloaded controller file with the expected hash
        val hashMatches = run check@{
            // With no app context, or no file at the fixed path, the check yields false.
            if (context != null) {
                val file = File(context.filesDir.absolutePath + "/adc3/7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5")
                if (file.exists()) {
                    val executor: ThreadPoolExecutor = AdUtils.executor
                    val digest = try {
                        MessageDigest.getInstance("SHA1")
                    } catch (e: NoSuchAlgorithmException) {
                        ValueHelpers.logEvent(true, "Exception while getting Digest", 0, 0)
                        return@check false
                    }
                    val stream: InputStream = try {
                        FileInputStream(file)
                    } catch (e: FileNotFoundException) {
                        ValueHelpers.logEvent(true, "Exception while getting FileInputStream", 0, 0)
                        return@check false
                    }
                    // Reads the file in 8 KB chunks, so a large controller never has to fit in
                    // memory at once.
                    val buffer = ByteArray(8192)
                    val matches = try {
                        try {
                            var read = stream.read(buffer)
                            while (read > 0) {
                                digest.update(buffer, 0, read)
                                read = stream.read(buffer)
                            }
                            val hash = digest.digest()
                            // BigInteger drops leading zero bytes, so a hash that starts with 0x0a
                            // prints as 39 hex digits beginning with a. The %40s format pads it
                            // with a space, and the replace turns that space into 0, giving 0a.
                            // The comparison is case-sensitive against lowercase hex.
                            expectedSha1 == String.format("%40s", BigInteger(1, hash).toString(16)).replace(' ', '0')
                        } catch (e: IOException) {
                            throw RuntimeException("Unable to process file for MD5", e)
                        }
                    } catch (e: Throwable) {
                        try {
                            stream.close()
                        } catch (e2: IOException) {
                            ValueHelpers.logEvent(true, "Exception on closing MD5 input stream", 0, 0)
                        }
                        throw e
                    }
                    // On the normal path the stream is closed here. A close error is only logged
                    // and does not change the result.
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        ValueHelpers.logEvent(true, "Exception on closing MD5 input stream", 0, 0)
                    }
                    return@check matches
                }
            }
            false
        }
        // A mismatch leads to a retry only when AdSettings.ignoreControllerHash is false. When it
        // is set, a failed or impossible check is treated like a match.
        if (!hashMatches && !AdSettings.ignoreControllerHash) {
            SdkContext.controller().logger().log(false, "Downloaded controller sha1 does not match, retrying.", 0, 1)
            loader.retry()
        } else {
            // Posts AdTask(loader, 3) only when the loader is neither loaded nor launched. The
            // counting pass below runs only when both flags are set, so a loader with just one
            // flag set gets neither.
            if (!loader.loaded && !loader.launched) {
                AdUtils.post(AdTask(loader, 3))
            }
            if (loader.loaded && loader.launched) {
                // pendingCount is rebuilt from zero. It counts ads in state 5, each of which
                // receives a JsonArray listener, and every registered video view, each of which
                // receives a DestroyCallback.
                loader.pendingCount = 0
                for (entry in (loader.adRegistry.ads as ConcurrentHashMap<*, AdEntry>).values) {
                    if (entry.state == 5) {
                        loader.pendingCount++
                        val listener = JsonArray(loader, 24)
                        // The state check and the listener assignment happen under the entry's
                        // lock. An entry that has already reached state 6 gets no listener, and
                        // its count is taken back.
                        val alreadyDestroyed = synchronized(entry) {
                            if (entry.state == 6) {
                                true
                            } else {
                                entry.listener = listener
                                false
                            }
                        }
                        if (alreadyDestroyed) {
                            loader.pendingCount--
                        }
                    }
                }
                for (view in (loader.adRegistry.views as Map<*, AdVideoView>).values) {
                    // Every view adds one to the count, whatever its state.
                    loader.pendingCount++
                    view.setOnDestroyListenerOrCall(DestroyCallback(loader))
                }
                // Reached also when no ad or view was pending, or each pending ad was already in
                // state 6.
                if (loader.pendingCount == 0) {
                    loader.finishLoading()
                }
            }
        }
    }

    /**
     * Needs a WebViewProviderFactoryBoundaryInterface payload, as do getStatics and getFeatures.
     * The factory's result is passed through ProxyFactory.createProxy with the boundary interface
     * class and then cast to that interface.
     */
    override fun createWebView(p0: WebView): WebViewProviderBoundaryInterface {
        return ProxyFactory.createProxy(
            WebViewProviderBoundaryInterface::class.java,
            (value as WebViewProviderFactoryBoundaryInterface).createWebView(p0)
        ) as WebViewProviderBoundaryInterface
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return ProxyFactory.createProxy(
            StaticsBoundaryInterface::class.java,
            (value as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    override fun onEvent(name: Name, classDescriptor: Descriptor, typeBinding: Name) {
    }

    override fun setContentFlags(p0: Int) {
        ContentInfoHelper.setFlags(value as ContentInfo.Builder, p0)
    }

    override fun setExtras(p0: Bundle?) {
        ContentInfoHelper.setExtras(value as ContentInfo.Builder, p0)
    }

    override fun parseBody(p0: Any?): Any? {
        // Passes the argument, cast to ResponseBody, to the BodyParser held in value. A null
        // result becomes an empty Optional instead of null.
        return Optional.ofNullable((value as BodyParser).parseBody(p0 as ResponseBody))
    }

    override fun getType(): Type {
        return value as Type
    }

    /**
     * Null settings cause a warning and return without sending anything. Otherwise cached reports
     * are flushed, pending reports are sent on the controller's worker executor, and sendTask is
     * marked done. trySetResult does not throw if sendTask was already completed. The returned
     * Task is already complete in both branches.
     */
    override fun then(p0: SettingsData?): Task<Void?> {
        if (p0 == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null as Throwable?)
            return Tasks.forResult(null)
        }
        val reportWrapper = value as ReportWrapper
        ReportController.flushCached(reportWrapper.controller as ReportController)
        val reportController = reportWrapper.controller as ReportController
        reportController.sender.sendReports(null, reportController.workers.executor)
        reportController.sendTask.trySetResult(null)
        return Tasks.forResult(null)
    }

    // Reads caption service descriptors (tag 134) and falls back to the preset track list
    fun parseCaptions(sticker: StickerDao): List<*> {
        // Walks a loop of (tag, length, body) descriptors. The result stays the preset
        // CaptionTrackList unless a tag 134 descriptor appears, and a later tag 134 descriptor
        // replaces the list from an earlier one.
        val parsableByteArray = ByteReader(sticker.data as ByteArray)
        var captionFormats: List<*> = value as CaptionTrackList
        while (parsableByteArray.remaining() > 0) {
            val id = parsableByteArray.readUnsignedByte()
            val length = parsableByteArray.readUnsignedByte()
            // Computed before the body is read, so setPosition lands on the next descriptor
            // however many bytes the body parsing actually consumed.
            val nextOffset = parsableByteArray.position + length

            if (id == 134) {
                val captionServiceDescriptors = ArrayList<Format>()
                captionFormats = captionServiceDescriptors
                // The low 5 bits give the service count, from 0 to 31. Each service entry then
                // takes 6 bytes: 3 for the language, 1 for flags, 1 for the easy-reader byte and 1
                // skipped.
                val serviceCount = parsableByteArray.readUnsignedByte() and 31

                for (j in 0 until serviceCount) {
                    val language = parsableByteArray.readString(3, CaptionCharsets.DEFAULT)
                    val captionServiceFlags = parsableByteArray.readUnsignedByte()
                    // The top bit of the flags selects CEA-708, and the low 6 bits then give the
                    // service number. For example, flags 0x85 (133) give a 708 service numbered 5.
                    // A 608 service always uses number 1.
                    val cea708 = (captionServiceFlags and 128) != 0
                    val captionServiceNumber: Int
                    val mimeType: String
                    if (cea708) {
                        captionServiceNumber = captionServiceFlags and 63
                        mimeType = "application/cea-708"
                    } else {
                        mimeType = "application/cea-608"
                        captionServiceNumber = 1
                    }
                    // Bit 6 of this byte becomes the one-byte initialization data, only for 708
                    // services. For example, 0x40 gives [1] and 0x00 gives [0].
                    val easyReaderFlag = parsableByteArray.readUnsignedByte().toByte()
                    parsableByteArray.skip(1)
                    val initializationData = if (cea708) Collections.singletonList(
                        if (easyReaderFlag.toInt() and 64 != 0) byteArrayOf(1) else byteArrayOf(0)
                    ) else null
                    val builder = FormatBuilder()
                    builder.sampleMimeType = mimeType
                    builder.id = language
                    builder.accessibilityChannel = captionServiceNumber
                    builder.initializationData = initializationData
                    captionServiceDescriptors.add(Format(builder))
                }
            }
            parsableByteArray.setPosition(nextOffset)
        }
        return captionFormats
    }

    fun initModule() {
        val module = value as MessageModule
        // Requires messages to be enabled and moduleInitialized to be false. It then generates a
        // random message key, adds it to a new SynchronizedJson merged from module.info, and runs
        // the ADC3_init script with the module id and that JSON.
        if (module.enableMessages && !module.moduleInitialized) {
            module.messageKey = AdUtils.randomId()
            val info = AdJsonUtils.merge(SynchronizedJson(), module.info)
            AdJsonUtils.put(info, "message_key", module.messageKey)
            module.execute("ADC3_init(" + module.adcModuleId + "," + info + ");")
            module.initialized = true
        }
    }

    /**
     * Returns false before the module is initialized, which lets the WebView load normally. After
     * that it returns true on both paths, consuming the navigation.
     */
    fun shouldOverrideUrl(url: String?): Boolean {
        var targetUrl = url
        val module = value as MessageModule
        if (module.moduleInitialized) {
            // The URL from MessageModule.overrideUrl takes precedence over url. url is used only
            // when no override exists.
            val overrideUrl = MessageModule.overrideUrl(module)
            if (overrideUrl != null) {
                targetUrl = overrideUrl
            }

            if (targetUrl != null) {
                // Opens the target in an external ACTION_VIEW intent, reports
                // WebView.redirect_detected with the URL and session id, then stops and finishes
                // the ad session.
                AdUtils.launchIntent(Intent("android.intent.action.VIEW", Uri.parse(targetUrl)), false)
                val json = SynchronizedJson()
                AdJsonUtils.put(json, "url", targetUrl)
                AdJsonUtils.put(json, "ad_session_id", module.adSessionId)
                val parentContainer: AdOverlay? = module.parentContainer
                // Module id 0 is used when there is no parent container.
                BridgeMessage(parentContainer?.moduleId ?: 0, json, "WebView.redirect_detected").send()
                SdkContext.controller().sessions()
                val adSessionId = module.adSessionId
                SessionController.stopSession(adSessionId)
                SessionController.finishSession(module.adSessionId)
                return true
            }
            // A null target is only logged. Returning true still blocks the load.
            ValueHelpers.logEvent(
                true,
                "shouldOverrideUrlLoading called with null request url, with ad id: " + module.adId(),
                0,
                0
            )
            return true
        }
        return false
    }

    override fun getFeatures(): Array<String>? {
        return (value as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun onRecycle() {
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun awaitFuture(future: ListenableFuture): Any? {
        // Returns the FutureResult wrapper right away without blocking. The outcome reaches it
        // through the JsonArray(futureResult, 12) listener added to the future.
        val futureResult = FutureResult(future)
        future.addListener(
            JsonArray(futureResult, 12)
        )
        return futureResult
    }

    override fun createFieldAdapter(fieldName: Name): FieldAdapter? {
        val fieldNameAsString = fieldName.asString()
        // data and filePartClassNames share MetadataAdapter variant 0, and strings uses variant 1.
        // Any other field gets no adapter.
        return if ("data" == fieldNameAsString || "filePartClassNames" == fieldNameAsString) {
            MetadataAdapter(this, 0)
        } else if ("strings" == fieldNameAsString) {
            MetadataAdapter(this, 1)
        } else {
            null
        }
    }

    /**
     * On success, stores the App Set ID. On failure, it logs the stack trace and substitutes a
     * generic Throwable when the task carries no exception. The listener is told true in both
     * cases, so readiness never depends on getting an ID.
     */
    override fun onComplete(task: Task<AppSetIdInfo>) {
        val successful = task.isSuccessful
        val deviceInfo = value as DeviceInfo
        if (successful) {
            deviceInfo.appSetId = task.result.id
        } else {
            var exception: Throwable? = task.exception
            if (exception == null) {
                exception = Throwable("Task failed with unknown exception.")
            }
            ValueHelpers.logEvent(
                true,
                "App Set ID is not available. Unexpected exception occurred: " + Log.getStackTraceString(exception),
                0,
                1
            )
        }
        deviceInfo.listener.onReady(true)
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun createCipher(): Any? {
        // Delegates to the CipherFactory payload with a null argument, and its checked exceptions
        // propagate.
        return (value as CipherFactory).create(null)
    }

    /**
     * Needs a CacheOwner payload. A plain file that occupies the directory's name is deleted
     * first, so mkdirs can create the directory in its place.
     */
    fun getNetworkCacheDir(): File {
        val file = File((value as CacheOwner).context.cacheDir, "lottie_network_cache")
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    @Throws(IOException::class)
    fun writeCacheFile(str: String, inputStream: InputStream, format: CacheFormat): File {
        val fileName = cacheFileName(str, format, true)
        val file = File(getNetworkCacheDir(), fileName)
        try {
            val fileOutputStream: OutputStream = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    fileOutputStream.write(buffer, 0, read)
                }
                fileOutputStream.flush()
            } finally {
                fileOutputStream.close()
            }
        } finally {
            inputStream.close()
        }
        return file
    }

    /**
     * Forwards a success to zza on the zzdfa payload.
     */
    override fun zzb(p0: zzbd) {
        (value as zzdfa).zza(p0)
    }

    /**
     * Forwards only the error's message, which may be null, to zzb on the zzdfa payload.
     */
    override fun zza(error: Throwable) {
        (value as zzdfa).zzb(error.message)
    }

    companion object {
        @JvmField
        var sharedInstance: TaggedWrapper? = null

        /**
         * Calls stop on each instance in Registry.instances, in iteration order. destroyAll and
         * cancelAll apply destroy and cancel the same way.
         */
        @JvmStatic
        fun stopAll() {
            for (instance in Registry.instances) {
                instance.stop()
            }
        }

        @JvmStatic
        fun destroyAll() {
            for (instance in Registry.instances) {
                instance.destroy()
            }
        }

        /**
         * Builds lottie_cache_, then the cleaned key, then the suffix, with .temp placed before
         * the extension for temp files. Runs of non-word characters are removed from the key. A
         * key longer than 242 minus the suffix length is replaced by its 32-character MD5 hex, or
         * truncated if MD5 is unavailable. For an extension of .json with temp set, the suffix
         * .temp.json is 10 characters, so keys over 232 characters are hashed.
         */
        @JvmStatic
        fun cacheFileName(str: String, format: CacheFormat, temp: Boolean): String {
            val extension = format.extension
            val fullCacheFileName = if (temp) ".temp$extension" else extension
            var replaceBadCharacters = str.replace("\\W+".toRegex(), "")
            val length = 242 - fullCacheFileName.length
            if (replaceBadCharacters.length > length) {
                try {
                    val instance = MessageDigest.getInstance("MD5")
                    val sb = java.lang.StringBuilder()
                    for (b: Byte in instance.digest(replaceBadCharacters.toByteArray())) {
                        // Formatter treats a negative Byte as unsigned for x, so every byte prints
                        // as exactly two digits. For example, -1 prints as ff.
                        sb.append(String.format("%02x", b))
                    }
                    replaceBadCharacters = sb.toString()
                } catch (e: NoSuchAlgorithmException) {
                    replaceBadCharacters = replaceBadCharacters.substring(0, length)
                }
            }
            return ViewInflater.concat("lottie_cache_", replaceBadCharacters, fullCacheFileName)
        }

        @JvmStatic
        fun cancelAll() {
            for (instance in Registry.instances) {
                instance.cancel()
            }
        }
    }
}
