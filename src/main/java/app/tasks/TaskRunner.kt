/*
 * Runs one of many unrelated deferred tasks on a target object. The task is chosen by the integer
 * kind passed at construction, and target is cast to whatever type that branch expects, so a
 * mismatched pair fails with ClassCastException only when run is called. The branches flush and
 * close a socket sink, raise a backoff value, refresh a table invalidation tracker, open a
 * realtime connection, rebuild a list of configuration items, tear down ad views and web views,
 * send controller messages and heartbeats, queue jobs and step an auto-scroll animation. Some
 * branches chain further work: kind 7 calls queryInvalidatedTables, kind 21 posts a new kind 18
 * runner to the main thread for web views it marks destroyed, kind 26 schedules a follow-up
 * runnable, and kind 28 reposts itself every animation frame.
 */
package app.tasks

import util.Outlined

import app.ad.view.AdContainer
import adsdk.AdController
import adsdk.AdLog
import app.ad.view.AdVideoView
import adsdk.AdViewRequest
import adsdk.AdViewSession
import adsdk.AdWebView
import adsdk.AdWebViewClient
import adsdk.AdZone
import adsdk.ControllerMessage
import adsdk.Dispatch
import adsdk.HeartbeatInterval
import adsdk.HeartbeatScheduler
import adsdk.InterstitialAd
import adsdk.JsonPayload
import adsdk.LogBatcher
import adsdk.MessageListener
import adsdk.ModuleWebView
import adsdk.OptionsUpdate
import adsdk.PersistentWebView
import adsdk.ScheduledRunnable

import actions.DialogAction
import adapters.ItemsFilter
import adlisteners.ControllerDestroyListener
import adruntime.AdRuntime
import autoscroll.AutoScroller
import bridges.ListenerAdapter
import builders.SetCollector
import callbacks.Listener
import continuations.TaskCallback
import continuations.TaskContinuation
import dialogs.AppDialog
import emptysets.EmptySetHolder
import fragments.ConfigItemsFragment
import holders.ValueHolder
import installations.InstallationsClient
import jobclients.JobClient
import jobqueue.JobQueue
import jobs.Job
import jobs.OwnerJob
import listeners.ListenerHolder
import listeners.Trigger
import logformat.LogFormat
import registry.ListenerRegistry
import remoteconfig.RealtimeConnection
import roomdb.TableChangeTracker
import roomdb.TableObserverEntry
import sessions.SessionRegistry
import sheets.SettlingTracker
import snapkit.AppLifecycleObserver
import snapkit.SnapKitBridge
import snapkit.SnapKitComponent
import sqlquery.RawQuery
import suite.DataStore
import suite.SuiteConfig
import support.Utilities
import transport.BackoffCounter
import viewcompat.ViewCompatHelper
import viewmodels.ItemGroup
import viewmodels.SectionHeader
import viewmodels.SelectableItem
import viewmodels.TestDeviceBanner
import webviews.WebViewHolder

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.os.SystemClock
import android.support.v4.media.session.e_2
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.WebView

import androidx.lifecycle.M_2
import androidx.viewpager.widget.ViewPager

import com.adcolony.sdk.AdColonyAdViewActivity
import com.adcolony.sdk.AdColonyInterstitialActivity
import com.google.android.ads.mediationtestsuite.activities.ConfigurationItemDetailActivity
import com.google.android.ads.mediationtestsuite.dataobjects.ConfigurationItem
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.snap.corekit.metrics.models.SnapKitInitType

import java.io.Closeable
import java.io.IOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.WeakHashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.locks.Lock
import java.util.logging.Level

import kotlin.jvm.functions.Function0

import org.json.JSONException

/**
 * target has no fixed type; each run branch casts it to the type that its kind needs.
 */
class TaskRunner(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * Uses the holder's web view with the branch that destroys a WebView.
     */
    constructor(holder: WebViewHolder) : this(holder.webView, 13)

    /**
     * Uses the function with the branch that simply invokes it.
     */
    constructor(function: Function0<*>) : this(function, 17)

    /** Reads the ids of invalidated tables and runs the cleanup statement when any were found. */
    fun queryInvalidatedTables(): SetCollector {
        // Kind 7 calls this inside a transaction it commits only after this method returns, so
        // reading the invalidated rows and running cleanupStatement succeed or roll back together.
        val tracker = target as TableChangeTracker
        val builder = SetCollector()
        val closeable = tracker.database.query(
            RawQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;")
        ) as Closeable
        try {
            val cursor = closeable as Cursor
            // Only column 0 of each invalidated row is read, as an int.
            while (cursor.moveToNext()) {
                builder.add(cursor.getInt(0))
            }
        } catch (e: Throwable) {
            // On failure the cursor is handed to e_2.e together with the error, and the original
            // error is rethrown; the success path below passes null instead.
            try {
                throw e
            } finally {
                e_2.e(closeable, e)
            }
        }
        e_2.e(closeable, null)
        val result = Utilities.buildSet(builder)
        // The cleanup statement runs only when at least one table was found, so an empty log costs
        // no write; a null cleanupStatement at that point throws IllegalStateException.
        if (!result.backing.isEmpty()) {
            if (tracker.cleanupStatement == null) {
                throw IllegalStateException("Required value was null.")
            }
            val statement = tracker.cleanupStatement
            if (statement == null) {
                throw IllegalArgumentException("Required value was null.")
            }
            statement.executeUpdateDelete()
            return result
        }
        return result
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Flushes whatever is still buffered to the sink, then closes the sink and then
                // the socket. Each step has its own try, so an IOException in one goes to the
                // handler without skipping the later closes; a null sink or socket is skipped.
                val socketSink = target as BufferedSocketSink
                val handler = socketSink.exceptionHandler
                try {
                    val sink = socketSink.sink
                    if (sink != null) {
                        val buffer = socketSink.buffer
                        val size = buffer.size
                        if (size > 0L) {
                            sink.write(buffer, size)
                        }
                    }
                } catch (e2: IOException) {
                    handler.onException(e2)
                }
                try {
                    socketSink.sink?.close()
                } catch (e3: IOException) {
                    handler.onException(e3)
                }
                try {
                    socketSink.socket?.close()
                } catch (e4: IOException) {
                    handler.onException(e4)
                }
            }
            1 -> {
                val state = target as ValueHolder
                val saved = state.savedValue
                // Doubles the saved value but keeps it if doubling overflows: 5 becomes 10, but
                // for a saved value above Long.MAX_VALUE / 2 the product wraps negative and max
                // returns saved unchanged.
                val newValue = Math.max(2L * saved, saved)
                val backoff = state.owner as BackoffCounter
                // compareAndSet succeeds only if no other thread changed the value since
                // savedValue was read, so a stale request neither overwrites a newer value nor
                // logs.
                if (backoff.value.compareAndSet(saved, newValue)) {
                    BackoffCounter.log.log(Level.WARNING, "Increased {0} to {1}", arrayOf<Any?>(backoff.name, newValue))
                }
            }
            2 -> {
                val transport = target as ClientTransport
                // The frame handler is started on the executor before the lock is taken; under the
                // lock the stream limit is lifted to Integer.MAX_VALUE and any pending streams get
                // the chance to start.
                transport.executor.execute(transport.frameHandler)
                synchronized(transport.lock) {
                    transport.maxConcurrentStreams = Integer.MAX_VALUE
                    transport.startPendingStreams()
                }
            }
            3 -> {
                val holder = target as ListenerHolder
                // The trigger fires while the holder's lock is held, so it cannot interleave with
                // other code that uses the listener under the same lock; a null listener makes
                // this a no-op.
                synchronized(holder.lock) {
                    val listener = holder.listener as Listener?
                    if (listener != null) {
                        ((listener as ListenerAdapter).delegate as Trigger).fire()
                    }
                }
            }
            4 -> {
                val component = target as SnapKitComponent
                M_2.k_2.h.a(component.lifecycleObserverProvider.get() as AppLifecycleObserver)
            }
            5 -> {
                SnapKitBridge.initialize(target as Context, SnapKitInitType.INIT_TYPE_AUTO)
            }
            6 -> {
                val listenerRegistry = target as ListenerRegistry
                // The keys are copied into a list first; an empty registry does nothing, otherwise
                // the exception built by Outlined.unexpectedElement for the first key is thrown.
                val iterator = ArrayList(listenerRegistry.listeners.keys).iterator()
                if (iterator.hasNext()) {
                    throw Outlined.unexpectedElement(iterator)
                }
            }
            7 -> {
                val tracker = target as TableChangeTracker
                // The read side of the close lock is held for the whole log read and released in
                // the finally block, which also runs on the three early returns below.
                val lock: Lock = tracker.database.closeLock.readLock()
                lock.lock()
                // Failures while reading the log are treated as "nothing changed".
                val invalidated: Set<*> = try {
                    if (!tracker.ensureInitialized()) {
                        return
                    }
                    // Clearing pendingRefresh with compareAndSet(true, false) lets only one run
                    // consume a refresh request. When no refresh was pending, or a transaction is
                    // already open, the run exits without touching the log.
                    if (!tracker.pendingRefresh.compareAndSet(true, false)) {
                        return
                    }
                    if (tracker.database.getOpenHelper().getWritableDatabase().inTransaction()) {
                        return
                    }
                    val database = tracker.database.getOpenHelper().getWritableDatabase()
                    database.beginTransaction()
                    try {
                        val tables = queryInvalidatedTables()
                        // setTransactionSuccessful runs only after queryInvalidatedTables returns
                        // normally, so an exception there leaves endTransaction to roll back.
                        database.setTransactionSuccessful()
                        tables
                    } finally {
                        database.endTransaction()
                    }
                } catch (e2: IllegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e2)
                    EmptySetHolder.instance
                } catch (e: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    EmptySetHolder.instance
                } finally {
                    lock.unlock()
                }
                // Observers are notified only after the close lock is released, while the
                // observerMap monitor is held; an empty set, including the one substituted after
                // an error, notifies nobody.
                if (!invalidated.isEmpty()) {
                    synchronized(tracker.observerMap) {
                        val iterator = tracker.observerMap.iterator()
                        while (iterator.hasNext()) {
                            ((iterator.next() as Map.Entry<*, *>).value as TableObserverEntry).notifyTables(invalidated)
                        }
                    }
                }
            }
            8 -> {
                val connection = target as RealtimeConnection
                // Nothing happens unless canConnect is true. While the clock still reads before
                // the stored backoff end time, the attempt is deferred through retryLater.
                if (connection.canConnect()) {
                    val metadata = connection.metadataStore.getBackoffMetadata()
                    val now = Date(connection.clock.currentTimeMillis())
                    if (now.before(metadata.backoffEndTime)) {
                        connection.retryLater()
                    } else {
                        val installations = connection.installations as InstallationsClient
                        // The auth token and the installation id are requested in parallel.
                        // whenAllComplete finishes once both tasks finish, whether they succeeded
                        // or failed, and both tasks are passed to the continuation along with the
                        // connection.
                        val tokenTask: Task<*> = installations.fetchAuthToken()
                        val idTask: Task<*> = installations.fetchInstallationId()
                        val allTask = Tasks.whenAllComplete(tokenTask, idTask)
                        val continuation = TaskContinuation(connection, tokenTask, idTask, 2)
                        val executor: ScheduledExecutorService = connection.scheduledExecutor
                        val connectTask = allTask.continueWithTask(executor, continuation)
                        // A final callback runs on the same scheduled executor after the connect
                        // task completes, and it receives that task together with the connection.
                        Tasks.whenAllComplete(connectTask).continueWith(executor, TaskCallback(7, connection, connectTask))
                    }
                }
            }
            9 -> {
                val action = target as DialogAction
                (action.dialog as AppDialog).dismiss()
                val mediationTestSuiteActivity = action.activity as ConfigurationItemDetailActivity
                ConfigurationItemDetailActivity.h(mediationTestSuiteActivity.F, mediationTestSuiteActivity.G)
                val iterator = mediationTestSuiteActivity.H.iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as SelectableItem).selected = false
                }
                mediationTestSuiteActivity.H.clear()
                mediationTestSuiteActivity.I.notifyDataSetChanged()
            }
            10 -> (target as ConfigurationItemDetailActivity).I.notifyDataSetChanged()
            11 -> {
                val fragment = target as ConfigItemsFragment
                // listType 0 takes the group at groupIndex from the suite's grouping of all
                // configuration items; listType 1 puts every configuration item into a single
                // ItemGroup of type 5.
                val listType: Int = fragment.listType
                val groupings = when (listType) {
                    0 -> SuiteConfig.getInstance()
                        .groupItems(DataStore.configurationItems.values).groups.get(fragment.groupIndex) as ItemGroup
                    1 -> {
                        val itemMap = DataStore.configurationItems
                        val values = ArrayList(DataStore.configurationItems.values)
                        ItemGroup(
                            values,
                            5, 2132017521
                        )
                    }
                    else -> null
                }

                // Populate the listAdapter data.
                val items = groupings!!.items
                // The list is rebuilt in place. An empty group yields a single SectionHeader with
                // that group type's empty-state title; otherwise the list holds an optional banner
                // followed by up to three sections, each with a header.
                fragment.items.clear()
                fragment.items.addAll(
                    if (items.isEmpty()) listOf(
                        SectionHeader(
                            SuiteConfig.getInstance().emptyStateTitle(
                                groupings.type
                            )
                        )
                    ) else {
                        val result = ArrayList<Any>()
                        if (SuiteConfig.getInstance().isTestDeviceBannerEnabled()) {
                            val applicationContext = DataStore.getContext()
                            // The test device banner is added only when it is enabled, the device
                            // is not flagged as a test device in either the settings or the shared
                            // preference, and the group is not of type 5.
                            if (!SuiteConfig.getSettings().isTestDevice && !applicationContext.getSharedPreferences(
                                    "com.google.android.gms.ads.SHARED_PREFS",
                                    0
                                ).getBoolean(
                                    "com.google.android.gms.ads.TEST_DEVICE", false
                                )
                                && groupings.type != 5
                            ) {
                                result.add(TestDeviceBanner())
                            }
                        }
                        val failedItems = ArrayList<Any?>()
                        val successItems = ArrayList<Any?>()
                        val recommendedItems = ArrayList<Any?>()
                        for (configurationItem in items as ArrayList<ConfigurationItem>) {
                            val viewModel =
                                SuiteConfig.getInstance().toViewModel(configurationItem)
                            // Each item goes into exactly one list: if j() is true it goes to
                            // failedItems, otherwise if i() is true it goes to recommendedItems,
                            // otherwise to successItems.
                            if (configurationItem.j()) {
                                failedItems.add(viewModel)
                            } else if (configurationItem.i()) {
                                recommendedItems.add(viewModel)
                            } else {
                                successItems.add(viewModel)
                            }
                        }
                        // A null comparator makes Collections.sort use the elements' natural
                        // ordering, so the view models must be Comparable or the sort throws
                        // ClassCastException.
                        Collections.sort(failedItems, null)
                        Collections.sort(successItems, null)
                        Collections.sort(recommendedItems, null)

                        // Add items after filtered and sorted into relevant lists.
                        val failedAdapters: Int = 2132017528
                        val successAdapters: Int = 2132017525
                        val recommendedAdapters: Int = 2132017533

                        // Sections appear in the order failed, success, recommended, and a header
                        // is added only when its section has items, so empty sections leave no
                        // stray header.
                        val failedHeader = SectionHeader(failedAdapters)
                        if (!failedItems.isEmpty()) {
                            result.add(failedHeader)
                            result.addAll(failedItems)
                        }

                        val successHeader = SectionHeader(successAdapters)
                        if (!successItems.isEmpty()) {
                            result.add(successHeader)
                            result.addAll(successItems)
                        }

                        val recommendedHeader = SectionHeader(recommendedAdapters)
                        if (!recommendedItems.isEmpty()) {
                            result.add(recommendedHeader)
                            result.addAll(recommendedItems)
                        }

                        result
                    }

                )

                // Re-apply the current search term to the list.
                val listAdapter = fragment.adapter
                ItemsFilter(listAdapter).filter(listAdapter.searchTerm)
            }
            12 -> {
                val tracker = target as SettlingTracker
                // posted is reset on every run, whichever branch follows. While the drag helper is
                // still settling, continueSettlingToState is called again with the same target
                // state; otherwise behavior.J is applied only when behavior.L equals 2.
                tracker.posted = false
                val behavior = tracker.behavior as BottomSheetBehavior<*>
                val dragHelper = behavior.M
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.continueSettlingToState(tracker.targetState)
                } else if (behavior.L == 2) {
                    behavior.J(tracker.targetState)
                }
            }
            13 -> (target as WebView).destroy()
            14 -> {
                val controller = AdRuntime.getController()
                // The options timer is restarted with 15000 ms before the new options are sent in
                // an Options.set_options message.
                controller.optionsTimer.start(15000L)
                val timerActive = controller.optionsTimer.active
                val payload = JsonPayload()
                Utilities.putJson(payload, "options", (target as OptionsUpdate).options)
                ControllerMessage(1, payload, "Options.set_options").send()
            }
            15 -> {
                val session = target as AdViewSession
                val context: Context? = AdRuntime.currentContext
                if (context is AdColonyAdViewActivity) {
                    context.e()
                }
                val sessionRegistry: SessionRegistry = AdRuntime.getController().getSessionRegistry()
                val id = session.id
                // The session is removed from the registry map under the registry lock, its view
                // is released, and the controller is told through AdSession.on_ad_view_destroyed
                // with the session id.
                synchronized(sessionRegistry.lock) {
                    (sessionRegistry.sessions as MutableMap<Any?, Any?>).remove(id) as AdViewSession?
                }
                sessionRegistry.release(session.view)
                val payload: JsonPayload = JsonPayload()
                Utilities.putString(payload, "id", session.id)
                ControllerMessage(1, payload, "AdSession.on_ad_view_destroyed").send()
                val destroyListener = session.destroyListener
                if (destroyListener != null) {
                    val controller = (destroyListener as ControllerDestroyListener).controller as AdController
                    // activeViews is decremented once per destroyed session; only the step that
                    // reaches zero, for example from 1 to 0, triggers onViewsReleased.
                    if (--controller.activeViews == 0) {
                        controller.onViewsReleased()
                    }
                }
            }
            16 -> {
                // onClosed is reported only when the current context is not an interstitial
                // activity and a listener is set.
                if (AdRuntime.currentContext !is AdColonyInterstitialActivity) {
                    val ad = target as InterstitialAd
                    val listener = ad.listener
                    if (listener != null) {
                        listener.onClosed(ad)
                    }
                }
            }
            17 -> (target as Function0<*>).invoke()
            18 -> {
                val webView = target as AdWebView
                // Resets a web view that kind 21 marked destroyed: the chrome client is removed, a
                // fresh client is installed, the cache is cleared including disk files, child
                // views are removed, and about:blank is loaded in place of the previous page.
                webView.setWebChromeClient(null)
                webView.setWebViewClient(AdWebViewClient(webView, 1))
                webView.clearCache(true)
                webView.removeAllViews()
                webView.loadUrl("about:blank")
            }
            19 -> (target as ModuleWebView).removeJavascriptInterface("NativeLayer")
            20 -> {
                val request = target as AdViewRequest
                // The request is failed for its zone first; the log entry is written only when the
                // runtime has no context.
                request.onRequestNotFilled(AdZone.forId(request.zoneId))
                if (!AdRuntime.hasContext()) {
                    AdLog.write(true, "RequestNotFilled called for AdView due to a missing context. ", 0, 0)
                }
            }
            21 -> {
                val container = target as AdContainer
                var i = 0
                // listenerNames and listeners are parallel lists read at the same index, so the
                // listener at index i is removed from the router's handler list under the name at
                // index i; names with no handler list are skipped.
                while (i < container.listeners.size) {
                    val name = container.listenerNames[i] as String
                    val listener = container.listeners[i] as MessageListener
                    val router = AdRuntime.getController().getMessageRouter()
                    synchronized(router.handlers) {
                        val handlerList = router.handlers[name] as ArrayList<Any?>?
                        if (handlerList != null) {
                            handlerList.remove(listener)
                        }
                    }
                    i++
                }
                container.listenerNames.clear()
                container.listeners.clear()
                container.removeAllViews()
                val adContainer = target as AdContainer
                adContainer.pendingView = null
                adContainer.activeView = null
                // Persistent web views are left alone. Module web views are dropped from the
                // controller's moduleViews and from the router. Any other web view not yet
                // destroyed is flagged destroyed and gets a kind 18 runner posted to the main
                // thread, so each one is reset only once.
                for (webView in adContainer.webViews.values as Collection<AdWebView>) {
                    if (webView !is PersistentWebView) {
                        if (webView is ModuleWebView) {
                            val controller = AdRuntime.getController()
                            val moduleId = webView.getModuleId()
                            controller.moduleViews.remove(Integer.valueOf(moduleId))

                            val router = controller.router
                            val adcModuleId = webView.getAdcModuleId()
                            router.removeModule(adcModuleId)
                        } else if (!webView.destroyed) {
                            webView.destroyed = true
                            Dispatch.runOnMain(TaskRunner(webView, 18))
                        }
                    }
                }
                // Video views are stopped and flagged released before every view map is cleared,
                // and destroyed is set last.
                for (videoView in container.videoViews.values as Collection<AdVideoView>) {
                    videoView.stop()
                    videoView.released = true
                }
                container.videoViews.clear()
                container.textViews.clear()
                container.webViews.clear()
                container.imageViews.clear()
                container.buttonViews.clear()
                container.labelViews.clear()
                container.layoutViews.clear()
                container.destroyed = true
            }
            22 -> PersistentWebView.cleanUp(target as PersistentWebView)
            23 -> (target as JobQueue).resume()
            24 -> {
                val batcher = target as LogBatcher
                // try catch in case of IOException or JSONException
                synchronized(batcher) {
                    // The pending list is cleared both after a successful submit and on
                    // IOException or JSONException, so a batch that fails to serialize or send is
                    // dropped rather than retried.
                    try {
                        if ((batcher.pending as ArrayList<*>).size > 0) {
                            (batcher.sender as SnapKitBridge).submit(
                                batcher.serialize(
                                    batcher.format as LogFormat,
                                    batcher.pending as ArrayList<*>
                                )
                            )
                            (batcher.pending as ArrayList<*>).clear()
                        }
                    } catch (e5: IOException) {
                        (batcher.pending as ArrayList<*>).clear()
                    } catch (e6: JSONException) {
                        (batcher.pending as ArrayList<*>).clear()
                    }
                }
            }
            25 -> {
                val payload = JsonPayload()
                Utilities.putString(payload, "type", "open_hook")
                // target is the message text and may be null; it is sent to the controller as an
                // open_hook custom message.
                Utilities.putString(payload, "message", target as String?)
                ControllerMessage(0, payload, "CustomMessage.controller_send").send()
            }
            26 -> {
                // The heartbeat is always sent. The next one is scheduled only when the runtime is
                // configured, with a delay taken from nextDelay, and the scheduled runnable is
                // kept in pendingTask.
                ControllerMessage("AdColony.heartbeat", 1).send()
                val scheduler = target as HeartbeatScheduler
                if (AdRuntime.isConfigured()) {
                    val interval: HeartbeatInterval =
                        HeartbeatInterval(AdRuntime.getController().heartbeatSettings)
                    val runnable: Runnable = ScheduledRunnable(14, scheduler, interval)
                    scheduler.pendingTask = runnable
                    Dispatch.schedule(runnable, interval.nextDelay())
                }
            }
            27 -> {
                val owner = (target as JobClient).owner
                val job: Job = OwnerJob(owner)
                val queue = owner.queue as JobQueue
                // The new job is tied to the owner's queue and appended to pending; startNext is
                // called only when no job is current, otherwise the job stays in pending.
                job.queue = queue
                (queue.pending as ArrayDeque<Any?>).add(job)
                if (queue.current as Job? == null) {
                    queue.startNext()
                }
            }
            28 -> {
                val scroller = target as AutoScroller
                // On each frame the runner either ends the animation or scrolls once and reposts
                // itself through postOnAnimation, so it keeps running until animating is false.
                if (scroller.animating) {
                    val needsReset = scroller.needsReset
                    val ramp = scroller.ramp
                    if (needsReset) {
                        // A reset restarts the ramp at the current animation time. A stopTime of
                        // -1 means no stop has been requested yet, and deltaTime is seeded so the
                        // first delta is measured from now.
                        scroller.needsReset = false
                        val startTime = AnimationUtils.currentAnimationTimeMillis()
                        ramp.startTime = startTime
                        ramp.stopTime = -1L
                        ramp.deltaTime = startTime
                        ramp.stopValue = 0.5f
                    }
                    // The animation ends once a stop was requested and rampDownDuration has passed
                    // since stopTime, or as soon as the list can no longer scroll.
                    if (ramp.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.rampDownDuration || !scroller.canScroll()) {
                        scroller.animating = false
                    } else {
                        val needsCancel = scroller.needsCancel
                        val view: View = scroller.target
                        if (needsCancel) {
                            // needsCancel is cleared before a synthetic touch event, built from
                            // the current uptime, is sent to the target view and recycled, so the
                            // event goes out once per request.
                            scroller.needsCancel = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0f, 0f, 0)
                            view.onTouchEvent(event)
                            event.recycle()
                        }
                        if (ramp.deltaTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                        val value = ramp.valueAt(currentAnimationTimeMillis)
                        val elapsed = currentAnimationTimeMillis - ramp.deltaTime
                        ramp.deltaTime = currentAnimationTimeMillis
                        // The factor 4v - 4v² scales each step. With 16 ms elapsed, a ramp value
                        // of 0.5 and targetVelocity 2, delta = 16 × 1.0 × 2 = 32; at a value of 0
                        // or 1 the factor is 0 and nothing scrolls.
                        val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * ramp.targetVelocity).toInt()
                        scroller.listView.scrollListBy(delta)
                        val animatorMap: WeakHashMap<*, *> = ViewCompatHelper.animatorMap
                        view.postOnAnimation(this)
                    }
                }
            }
            else -> {
                // Any kind not matched above, negative ones included, treats target as a ViewPager
                // and sets its scroll state to 0.
                val viewPager = target as ViewPager
                viewPager.setScrollState(0)
                viewPager.p()
            }
        }
    }
}
