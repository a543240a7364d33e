/*
 * Dispatcher packs many unrelated jobs into one class that holds two untyped slots, first and
 * second, plus an integer kind fixed by each constructor. Each constructor fills the slots with
 * the objects that one group of methods later casts back, such as a billing context and logger, a
 * channel handle and key map, a compute callback and its cache, or a FragmentManager and its
 * callback list. A method works only on an instance built by its matching constructor; any other
 * instance fails its casts with ClassCastException, except where a try block catches it. The
 * companion factory checks an impression rule before building the impression form, and toString
 * prints bounds when kind is 8.
 */
package app.dispatch

import app.tasks.KeyCharMap
import app.metrics.batching.BatcherRetryTask
import app.metrics.batching.EventBatcher
import app.util.callback.BinaryCallback

import cache.CacheBucket
import cache.CacheKey
import cache.CallableHandler

import lists.CollectionUtils
import lists.ListenerList

import transport.MessageChannel
import transport.TransportFactory

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View

import androidx.cardview.widget.CardView

import listeners.ListenerBase

import types.ClassRef
import types.Value

import com.facebook.b_2
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.internal.play_billing.zzjz
import com.google.android.gms.internal.play_billing.zzkd
import com.google.android.gms.internal.play_billing.zzks
import com.google.android.gms.internal.play_billing.zzku
import com.google.android.gms.internal.play_billing.zzlk
import com.google.android.gms.internal.play_billing.zzlq
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.SleepSegmentRequest
import com.google.android.gms.tasks.TaskCompletionSource
import com.braritor.datastorage.AppDatabase_Impl

import callbacks.Callback
import replies.ResultCallback

import resources.Disposable

import java.util.Arrays
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Matcher

import fragment.Fragment
import fragment.FragmentManager
import fragment.LifecycleCallbackEntry

import destinations.TransportDefaults
import encoding.Encoding
import responders.EventResponder
import tasks.SourceCallback
import results.ResultBox
import adsession.ImpressionType
import adsession.ImpressionOwner
import analytics.AnalyticsListener
import channels.ChannelHandle
import failures.ResultUtil
import options.ContextOptions
import storage.LongArrayStore
import events.EventReceiver
import config.ConfigEntry
import handlers.Handler
import util.Preconditions2

class Dispatcher : RemoteCall<Any?, Any?>, ListenerBase, CallableHandler, Callback, Disposable, Handler {
    /**
     * First of the two shared slots; each constructor decides its type, and the methods for that
     * form cast it back.
     */
    var first: Any? = null
    /**
     * Second shared slot, typed the same way as first; getListeners fills it lazily when it is
     * still null.
     */
    var second: Any? = null
    /**
     * Set once per constructor; within this class it is read only by toString.
     */
    val kind: Int

    /**
     * Leaves both slots null, so only methods that tolerate or fill null slots, such as
     * getListeners, work on this form until they are set.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /** Requests sleep segment updates through the location service. */
    constructor(client: ActivityRecognitionClient, pendingIntent: PendingIntent, request: SleepSegmentRequest) {
        // The client parameter is not kept; accept reads the intent from first and the request
        // from second, so this order must match those casts.
        kind = 4
        first = pendingIntent
        second = request
    }

    /**
     * Casts target to the location binder and calls its service with the stored intent and
     * request, passing resultSource wrapped in a SourceCallback so the remote call's outcome is
     * tied to that task source.
     */
    override fun accept(target: Any?, resultSource: Any?) {
        (target as zzaz).service.zzv(
            first as PendingIntent,
            second as SleepSegmentRequest,
            SourceCallback((resultSource as TaskCompletionSource<*>)),
        )
    }

    /** Billing logger that sends events over the Play Billing transport;
     *  the logger is marked disabled when the transport can't be set up.
     */
    constructor(context: Context, c: zzku) {
        kind = 12
        // The responder is created before the try, so it is stored in second even when transport
        // setup fails.
        val responder = EventResponder(9)
        try {
            // Any Throwable from initialization, factory lookup or getTransport is caught below
            // and marks the responder disabled rather than failing construction.
            TransportFactory.initialize(context)
            val factory = TransportFactory.getInstance()
            val builder = factory.newFactory(TransportDefaults.DESTINATION)
            responder.transport = builder.getTransport(
                "PLAY_BILLING_LIBRARY",
                Encoding("proto"),
                b_2(11),
            )
        } catch (t: Throwable) {
            responder.disabled = true
        }
        // The logging methods cast second to EventResponder and first to zzku, so these two
        // assignments must stay in this pairing.
        second = responder
        first = c
    }

    /** Wraps the event into a `zzlk` payload together with the stored
     *  `zzku` and hands it to the `EventResponder` logger.
     */
    fun logBillingEvent(event: zzlq) {
        // The whole body, casts included, sits inside the try, so a failure is reported through
        // zze.zzm instead of reaching the caller.
        try {
            val logger = second as EventResponder
            val builder = zzlk.zzc()
            // The current zzku in first is read on every call, so a code stored by
            // logBillingResultWithCode appears in every event logged after it.
            builder.zzo(first as zzku)
            builder.zzp(event)
            logger.logEvent(builder.zzf() as zzlk)
        } catch (t: Throwable) {
            zze.zzm("BillingLogger", "Unable to log.", t)
        }
    }

    /**
     * Note the argument order: second comes before first, so swapping them at a call site would
     * make later casts fail. The flag argument is not stored.
     */
    constructor(second: Any?, flag: Boolean, first: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(context: Context, s: String) {
        kind = 10
        val t = ContextOptions(1).apply { name = s }
        // Keeps the application context, which lives as long as the process, instead of the
        // context passed in.
        first = context.applicationContext
        second = t
    }

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(impressionType: ImpressionType?, owner: ImpressionOwner?) {
        kind = 5
        second = impressionType
        // A null owner becomes ImpressionOwner.NONE, so first is never null for this form.
        if (owner == null) {
            first = ImpressionOwner.NONE
        } else {
            first = owner
        }
    }

    /**
     * Removes one entry equal to the stored ConfigEntry from the channel's concurrent queue, then
     * logs an error with that entry's generation if the queue is left empty.
     */
    override fun onGenerationRemoved(generation: Any?) {
        val channel = second as MessageChannel
        val queue = channel.queue as ConcurrentLinkedQueue<Any?>
        val entry = first as ConfigEntry
        queue.remove(entry)
        // The queue is read again after the removal, so the emptiness check sees the state right
        // after this remove, including removals by other threads.
        if ((channel.queue as ConcurrentLinkedQueue<Any?>).isEmpty()) {
            Log.e("SettingsChannel", "The queue becomes empty after removing config generation " + entry.generation)
        }
    }

    /**
     * Two-level cache: the Java class of clazz selects a CacheBucket, and the wrapped argument
     * list selects a ResultBox inside it. On a miss the BinaryCallback in first computes the
     * value; a thrown Throwable becomes a failure value through ResultUtil and is cached like any
     * result. For example, two calls with the same class and arguments whose CacheKey lists
     * compare equal run the callback once, and the second call returns the stored value.
     */
    override fun invokeCached(clazz: ClassRef, args: ArrayList<Value>): Any? {
        val map = second as ConcurrentHashMap<Any, Any>
        val key = Preconditions2.javaClassOf(clazz)
        var bucket = map[key]
                ?: CacheBucket().let { newBucket ->
                    val existing = map.putIfAbsent(key, newBucket)
                    existing ?: newBucket
                }
        bucket = bucket as CacheBucket

        // Wrap each argument so the argument list can serve as a cache key.
        val cacheKeys = ArrayList<Any?>(CollectionUtils.collectionSizeOrDefault(args, 10))
        for (value in args) {
            cacheKeys.add(CacheKey(value))
        }

        val cache = bucket.entries
        var entry = cache[cacheKeys]
                    ?: run {
                        val computed: Any? = try {
                            (first as BinaryCallback).invoke(clazz, args)
                        } catch (t: Throwable) {
                            ResultUtil.createFailure(t)
                        }
                        val wrapped = ResultBox(computed)
                        // If another thread stored a result first, that one wins and is returned,
                        // so the callback may run twice under a race but every caller sees a
                        // single cached value.
                        cache.putIfAbsent(cacheKeys, wrapped) ?: wrapped
                    }
        return (entry as ResultBox).value
    }

    /** Sends the key event over the keyboard channel; actions other than
     *  down and up are reported as not handled.
     */
    override fun handleEvent(event: KeyEvent, responder: EventResponder) {
        val action = event.action
        // Actions 0 and 1 are KeyEvent.ACTION_DOWN and ACTION_UP; anything else, such as
        // ACTION_MULTIPLE, is answered false without sending.
        if (action != 0 && action != 1) {
            responder.respond(false)
            return
        }
        val character = (second as KeyCharMap).toCharacter(event.unicodeChar)
        // Any action left after the filter other than 0 is key up, so "keyup" is sent for action 1
        // and "keydown" for action 0.
        val isKeyUp = action != 0
        val reply = ResultCallback(responder, 5)
        val handle = first as ChannelHandle
        val map = HashMap<String, Any>()
        map["type"] = if (isKeyUp) "keyup" else "keydown"
        map["keymap"] = "android"
        map["flags"] = event.flags
        // getUnicodeChar(0) gives the character with no meta keys applied, while unicodeChar on
        // the next line applies the event's current meta state; for a Shift+A press these differ
        // as 'a' versus 'A'.
        map["plainCodePoint"] = event.getUnicodeChar(0)
        map["codePoint"] = event.unicodeChar
        map["keyCode"] = event.keyCode
        map["scanCode"] = event.scanCode
        map["metaState"] = event.metaState
        map["character"] = character.toString()
        map["source"] = event.source
        map["deviceId"] = event.deviceId
        map["repeatCount"] = event.repeatCount
        // The reply is wrapped again before sending, so the channel's answer passes through both
        // ResultCallback layers before reaching the responder.
        val wrappedReply = ResultCallback(reply, 19)
        (handle.channel as MessageChannel).send(map, wrappedReply)
    }

    /**
     * Queues a BatcherRetryTask with code 1 on the batcher's scheduler; second must hold an
     * EventBatcher.
     */
    fun runTaskOne() {
        (second as EventBatcher).scheduler.execute(BatcherRetryTask(this, 1))
    }

    override fun toString(): String {
        // Kind 8 can only come from the constructors that take kind as a parameter; with first = 1
        // and second = 5 the result is "Bounds{lower=1 upper=5}".
        return when (kind) {
            8 -> "Bounds{lower=" + first + " upper=" + second + "}"
            else -> super.toString()
        }
    }

    /**
     * Same as runTaskOne, but with task code 2.
     */
    fun runTaskTwo() {
        (second as EventBatcher).scheduler.execute(BatcherRetryTask(this, 2))
    }
    /**
     * Same as runTaskOne, but with task code 0.
     */
    fun runTaskZero() {
        (second as EventBatcher).scheduler.execute(BatcherRetryTask(this, 0))
    }
    fun handleAnalyticsMessage(type: Int, extras: Bundle) {
        // The message is formatted before the level check, so that cost is paid even when verbose
        // logging (level 2, Log.VERBOSE) is off.
        val msgFormat = String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", type, extras)
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", msgFormat, null)
        }
        val string = extras.getString("name")
        // Messages without a "name" string are only logged and never delivered to a listener.
        if (string != null) {
            val nestedExtras = extras.getBundle("params") ?: Bundle()
            // The "_o" value inside params chooses the target: "clx" goes to the receiver in first
            // and anything else to the receiver in second; a missing params bundle is read as
            // empty, so it goes to second.
            val listener: AnalyticsListener? = if ("clx" == nestedExtras.getString("_o")) {
                first as AnalyticsReceiver?
            } else {
                second as EventReceiver?
            }
            // A null slot means that listener is simply skipped.
            listener?.onEvent(nestedExtras, string)
        }
    }
    fun setContentBounds(left: Int, top: Int, right: Int, bottom: Int) {
        val view = second as CardView
        // The given rectangle is stored unchanged, while CardView.a receives each side offset by
        // contentPadding; for example, left 4 with contentPadding.left 8 passes 12.
        view.f.set(left, top, right, bottom)
        val contentPadding = view.d
        CardView.a(
            view,
            left + contentPadding.left,
            top + contentPadding.top,
            right + contentPadding.right,
            bottom + contentPadding.bottom,
        )
    }

    fun logBillingResult(result: zzjz?) {
        // A null result is ignored silently, with no log entry.
        if (result == null) {
            return
        }
        try {
            val builder = zzlk.zzc()
            builder.zzo(first as zzku)
            builder.zza(result)
            (second as EventResponder).logEvent(builder.zzf() as zzlk)
        } catch (t: Throwable) {
            zze.zzm("BillingLogger", "Unable to log.", t)
        }
    }

    /** Stores the code in the logging context, then logs the result. */
    fun logBillingResultWithCode(result: zzjz?, code: Int) {
        try {
            // Builds a modified copy of the stored context with the code and replaces first, so
            // the code also stays on every later billing event, not just this one.
            val builder = (first as zzku).zzn() as zzks
            builder.zza(code)
            first = builder.zzf() as zzku
            // Runs inside this try, so if building the new context fails, first keeps its old
            // value and the result is not logged.
            logBillingResult(result)
        } catch (t: Throwable) {
            zze.zzm("BillingLogger", "Unable to log.", t)
        }
    }

    fun logBillingDetails(details: zzkd?) {
        // Null details are ignored; otherwise this follows the same steps as logBillingResult,
        // with the details in place of the result.
        if (details == null) {
            return
        }
        try {
            val builder = zzlk.zzc()
            builder.zzo(first as zzku)
            builder.zzm(details)
            (second as EventResponder).logEvent(builder.zzf() as zzlk)
        } catch (t: Throwable) {
            zze.zzm("BillingLogger", "Unable to log.", t)
        }
    }

    fun getListeners(): List<*> {
        // Created on first use with this instance as owner and stored in second, so later calls
        // return the same list.
        if (second == null) {
            second = ListenerList(this, 1)
        }
        return (second as ListenerList)
    }
    /** Fragment-only: accumulator list for registered `FragmentCallback`s,
     *  and the shared `FragmentManager` that dispatches through them. */
    constructor(fragmentManager: FragmentManager) {
        kind = 15
        first = fragmentManager
        // CopyOnWriteArrayList lets the dispatch loops iterate over a snapshot while callbacks are
        // added or removed concurrently.
        second = CopyOnWriteArrayList<LifecycleCallbackEntry>()
    }

    /**
     * Walks up first: when this manager has a parent fragment, that fragment's manager dispatches
     * the same event with recursive set to true, and so on until a manager with no parent. Local
     * entries are then checked: with recursive false every entry qualifies, with true only entries
     * registered as recursive. So for a fragment nested two levels deep, the root's recursive
     * entries are reached first, then the middle manager's, then all of the owning manager's.
     */
    fun dispatchAttached(f: Fragment, recursive: Boolean) {
        val parent = (first as FragmentManager).parent
        if (parent != null) {
            val parentFragmentManager: FragmentManager = parent.parentFragmentManager
            parentFragmentManager.lifecycleCallbacksDispatcher.dispatchAttached(f, true)
        }
        for (entry in (second as CopyOnWriteArrayList<LifecycleCallbackEntry>)) {
            if (!recursive || entry.recursive) {
                val callback = entry.callback
            }
        }
    }
    /**
     * Same parent-first walk and entry filter as dispatchAttached.
     */
    fun dispatchCreated(f: Fragment, recursive: Boolean) {
        val fm = first as FragmentManager
        val activity = fm.host.activity
        val parent = fm.parent
        if (parent != null) {
            val parentFragmentManager: FragmentManager = parent.parentFragmentManager
            parentFragmentManager.lifecycleCallbacksDispatcher.dispatchCreated(f, true)
        }
        for (entry in (second as CopyOnWriteArrayList<LifecycleCallbackEntry>)) {
            if (!recursive || entry.recursive) {
                val callback = entry.callback
            }
        }
    }
    /**
     * Same parent-first walk and entry filter as dispatchAttached.
     */
    fun dispatchActivityCreated(f: Fragment, recursive: Boolean) {
        val parent = (first as FragmentManager).parent
        if (parent != null) {
            val parentFragmentManager: FragmentManager = parent.parentFragmentManager
            parentFragmentManager.lifecycleCallbacksDispatcher.dispatchActivityCreated(f, true)
        }
        for (entry in (second as CopyOnWriteArrayList<LifecycleCallbackEntry>)) {
            if (!recursive || entry.recursive) {
                val callback = entry.callback
            }
        }
    }
    /**
     * Same parent-first walk and entry filter as dispatchAttached.
     */
    fun dispatchStarted(f: Fragment, recursive: Boolean) {
        val parent = (first as FragmentManager).parent
        if (parent != null) {
            val parentFragmentManager: FragmentManager = parent.parentFragmentManager
            parentFragmentManager.lifecycleCallbacksDispatcher.dispatchStarted(f, true)
        }
        for (entry in (second as CopyOnWriteArrayList<LifecycleCallbackEntry>)) {
            if (!recursive || entry.recursive) {
                val callback = entry.callback
            }
        }
    }
    /**
     * Parents are notified before local entries, which then receive onFragmentResumed if they pass
     * the recursive filter.
     */
    fun dispatchResumed(f: Fragment, recursive: Boolean) {
        val parent = (first as FragmentManager).parent
        if (parent != null) {
            val parentFragmentManager: FragmentManager = parent.parentFragmentManager
            parentFragmentManager.lifecycleCallbacksDispatcher.dispatchResumed(f, true)
        }
        for (entry in (second as CopyOnWriteArrayList<LifecycleCallbackEntry>)) {
            if (!recursive || entry.recursive) entry.callback.onFragmentResumed(f)
        }
    }
    /**
     * Same parent-first walk and entry filter as dispatchAttached.
     */
    fun dispatchPaused(f: Fragment, recursive: Boolean) {
        val parent = (first as FragmentManager).parent
        if (parent != null) {
            val parentFragmentManager: FragmentManager = parent.parentFragmentManager
            parentFragmentManager.lifecycleCallbacksDispatcher.dispatchPaused(f, true)
        }
        for (entry in (second as CopyOnWriteArrayList<LifecycleCallbackEntry>)) {
            if (!recursive || entry.recursive) {
                val callback = entry.callback
            }
        }
    }
    /**
     * Same parent-first walk and entry filter as dispatchAttached.
     */
    fun dispatchStopped(f: Fragment, recursive: Boolean) {
        val fm = first as FragmentManager
        val activity = fm.host.activity
        val parent = fm.parent
        if (parent != null) {
            val parentFragmentManager: FragmentManager = parent.parentFragmentManager
            parentFragmentManager.lifecycleCallbacksDispatcher.dispatchStopped(f, true)
        }
        for (entry in (second as CopyOnWriteArrayList<LifecycleCallbackEntry>)) {
            if (!recursive || entry.recursive) {
                val callback = entry.callback
            }
        }
    }
    /**
     * Same parent-first walk and entry filter as dispatchAttached.
     */
    fun dispatchSaveInstanceState(f: Fragment, recursive: Boolean) {
        val parent = (first as FragmentManager).parent
        if (parent != null) {
            val parentFragmentManager: FragmentManager = parent.parentFragmentManager
            parentFragmentManager.lifecycleCallbacksDispatcher.dispatchSaveInstanceState(f, true)
        }
        for (entry in (second as CopyOnWriteArrayList<LifecycleCallbackEntry>)) {
            if (!recursive || entry.recursive) {
                val callback = entry.callback
            }
        }
    }
    /**
     * Same parent-first walk and entry filter as dispatchAttached.
     */
    fun dispatchViewCreated(f: Fragment, recursive: Boolean) {
        val parent = (first as FragmentManager).parent
        if (parent != null) {
            val parentFragmentManager: FragmentManager = parent.parentFragmentManager
            parentFragmentManager.lifecycleCallbacksDispatcher.dispatchViewCreated(f, true)
        }
        for (entry in (second as CopyOnWriteArrayList<LifecycleCallbackEntry>)) {
            if (!recursive || entry.recursive) {
                val callback = entry.callback
            }
        }
    }
    /**
     * The bundle is forwarded unchanged up the parent chain along with the fragment.
     */
    fun dispatchDestroyed(f: Fragment, bundle: Bundle?, recursive: Boolean) {
        val parent = (first as FragmentManager).parent
        if (parent != null) {
            val parentFragmentManager: FragmentManager = parent.parentFragmentManager
            parentFragmentManager.lifecycleCallbacksDispatcher.dispatchDestroyed(f, bundle, true)
        }
        for (entry in (second as CopyOnWriteArrayList<LifecycleCallbackEntry>)) {
            if (!recursive || entry.recursive) {
                val callback = entry.callback
            }
        }
    }
    /**
     * Same parent-first walk and entry filter as dispatchAttached.
     */
    fun dispatchDetached(f: Fragment, recursive: Boolean) {
        val parent = (first as FragmentManager).parent
        if (parent != null) {
            val parentFragmentManager: FragmentManager = parent.parentFragmentManager
            parentFragmentManager.lifecycleCallbacksDispatcher.dispatchDetached(f, true)
        }
        for (entry in (second as CopyOnWriteArrayList<LifecycleCallbackEntry>)) {
            if (!recursive || entry.recursive) {
                val callback = entry.callback
            }
        }
    }
    /**
     * Same parent-first walk and entry filter as dispatchAttached.
     */
    fun dispatchPreAttached(f: Fragment, recursive: Boolean) {
        val parent = (first as FragmentManager).parent
        if (parent != null) {
            val parentFragmentManager: FragmentManager = parent.parentFragmentManager
            parentFragmentManager.lifecycleCallbacksDispatcher.dispatchPreAttached(f, true)
        }
        for (entry in (second as CopyOnWriteArrayList<LifecycleCallbackEntry>)) {
            if (!recursive || entry.recursive) {
                val callback = entry.callback
            }
        }
    }
    /**
     * The view and bundle travel up the parent chain; local entries that pass the filter receive
     * onFragmentViewCreated with this manager, the fragment and the view.
     */
    fun dispatchViewCreatedWithState(f: Fragment, v: View, bundle: Bundle?, recursive: Boolean) {
        val fm = first as FragmentManager
        val parent = fm.parent
        if (parent != null) {
            val parentFragmentManager: FragmentManager = parent.parentFragmentManager
            parentFragmentManager.lifecycleCallbacksDispatcher.dispatchViewCreatedWithState(f, v, bundle, true)
        }
        for (entry in (second as CopyOnWriteArrayList<LifecycleCallbackEntry>)) {
            if (!recursive || entry.recursive) {
                entry.callback.onFragmentViewCreated(fm, f, v)
            }
        }
    }
    /**
     * Same parent-first walk and entry filter as dispatchAttached.
     */
    fun dispatchPostDestroyed(f: Fragment, recursive: Boolean) {
        val parent = (first as FragmentManager).parent
        if (parent != null) {
            val parentFragmentManager: FragmentManager = parent.parentFragmentManager
            parentFragmentManager.lifecycleCallbacksDispatcher.dispatchPostDestroyed(f, true)
        }
        for (entry in (second as CopyOnWriteArrayList<LifecycleCallbackEntry>)) {
            if (!recursive || entry.recursive) {
                val callback = entry.callback
            }
        }
    }

    constructor(value: Any?) {
        kind = 9
        first = value
        // Records the thread that ran the constructor, not a thread chosen by the caller.
        second = Thread.currentThread()
    }

    constructor(handle: ChannelHandle) {
        kind = 11
        // Each instance gets its own KeyCharMap, which handleEvent reads from second when it
        // converts code points to characters.
        second = KeyCharMap()
        first = handle
    }

    constructor(graph: AppDatabase_Impl) {
        kind = 0
        first = graph
        // Stores the database and a DatabaseDelegate built on it in first and second.
        second = DatabaseDelegate(graph, 1)
        DatabaseStatement(graph, 0)
    }

    constructor(compute: BinaryCallback) {
        kind = 3
        first = compute
        // Starts with an empty concurrent map, which is the per-class bucket table that
        // invokeCached fills.
        second = ConcurrentHashMap<Any, Any>()
    }

    /** Copies the shared defaults: a receiver copy and the first 10 counters. */
    constructor() {
        kind = 2
        val defaults = LongArrayStore.DEFAULT
        first = AnalyticsReceiver(defaults.first as AnalyticsReceiver)
        // Arrays.copyOf pads with zeros or truncates, so a defaults array of 6 longs becomes 10
        // with four trailing zeros, and one of 12 keeps only the first 10.
        second = Arrays.copyOf(defaults.second as LongArray, 10)
    }

    constructor(matcher: Matcher, input: CharSequence) {
        kind = 13
        // Only the matcher is kept; second stays null and the input is not stored.
        first = matcher
    }

    constructor(view: CardView) {
        kind = 17
        // setContentBounds reads the view from second; first stays null.
        second = view
    }

    companion object {
        @JvmStatic
        fun create(impressionType: ImpressionType?, owner: ImpressionOwner?): Dispatcher {
            // Checks the rule before constructing: DEFINED_BY_JAVASCRIPT needs a JAVASCRIPT owner,
            // so (DEFINED_BY_JAVASCRIPT, null) throws, while (DEFINED_BY_JAVASCRIPT, JAVASCRIPT)
            // is accepted. Any other type passes, and the constructor then turns a null owner into
            // NONE.
            if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT && owner != ImpressionOwner.JAVASCRIPT) {
                throw IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
            }
            return Dispatcher(impressionType, owner)
        }
    }
}
