/*
 * Packs many small, unrelated jobs into one Runnable and picks the job with an integer kind fixed
 * at construction. run switches on kind and casts payload and target to whatever types that branch
 * expects, so a caller must pair each kind with objects of those types or run fails with a
 * ClassCastException. Kind 12 is special: it is the worker of a SequentialExecutor. drainQueue
 * claims the executor's worker state under the queue lock, runs queued tasks one by one, and puts
 * the executor back to idle when the queue is empty. While a task runs, payload holds that task,
 * and toString reads it to describe the worker.
 */
package app.threads;

import app.listeners.CompletionListener;
import app.listeners.ErrorHandler;
import app.listeners.ResultCallback2;

import app.metrics.batching.EventBatcher;
import app.metrics.batching.RetryableEvent;

import app.sticker.firestore.StickerFirestoreRepository;

import app.tagged.TaggedWrapper;

import app.tasks.AdRequestHolder;

import app.wrapper.ModeDispatcher;

import tasks.CallbackTask;
import tasks.Task2;

import app.coroutines.Continuation2;

import app.concurrent.SequentialExecutor;

import app.ad.view.AdActivity;
import app.ad.view.AdEntry;
import app.ad.view.AdEvent;
import app.ad.view.AdListenerHolder;
import app.ad.view.AdLogger;
import app.ad.view.AdServiceHolder;
import app.ad.view.AdUtils;
import app.ad.view.AdVideoView;
import app.ad.view.AdContainer;
import app.ad.view.AdManager;
import app.ad.view.AdcModule;
import app.ad.view.BridgeMessage;
import app.ad.view.ControllerLoader;
import app.ad.view.DisplayUtils;
import app.ad.view.IndicatorView;
import app.ad.view.LogHelper;
import app.ad.view.MessageBuilder;
import app.ad.view.MessageHandler;
import app.ad.view.MessageModule;
import app.ad.view.ModuleRegistry;
import app.ad.view.Refreshable;
import app.ad.view.RewardInfo;
import app.ad.view.SynchronizedJson;
import app.ad.view.ViewCommandHandler;
import app.ad.view.ViewTimer;
import app.ad.view.WebViewModule;

import V.M_2;

import prefs.AppPrefs;

import app.ads.AdSession;

import p1.B_2;
import p1.ListNode;

import app.json.AdJsonUtils;

import app.controller.AdController;

import app.compat.ActivityRecreator;
import app.compat.LifecycleCallbacks;

import app.rewards.RewardEntry;
import app.rewards.RewardManager;
import app.rewards.RewardResult;

import app.errors.AdFailureReason;

import app.text.MessageFormat;

import app.util.ResultUtil;

import app.auth.AuthLogger;

import app.fonts.TypefaceCallback;

import app.functions.ConsumerCallback;

import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.S_2;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzjq;
import com.google.android.gms.measurement.internal.zzno;
import com.google.android.gms.tasks.Task;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.auth.FirebaseAuth;
import com.squareup.wire.Message;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

public final class TaskRunnable implements Runnable {
    /**
     * Decides which branch of run and of toString is taken. Values 0 to 28 have their own
     * branches, and any other value falls to the default branch.
     */
    public final int kind;
    /**
     * Not final because the kind 12 worker reuses it for the task now running and sets it back to
     * null after each task.
     */
    public Object payload;
    /**
     * The second operand of the selected job. Its type depends entirely on kind.
     */
    public final Object target;

    public TaskRunnable(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public void run() {
        // The fields are copied into locals once. Kind 12 changes the payload field later through
        // drainQueue, not through this local.
        int kind = this.kind;
        Object target = this.target;
        Object payload = this.payload;
        switch (kind) {
            case 0: {
                S_2 registration = (S_2) target;
                ResultFuture future = (ResultFuture) payload;
                // The future's result is used only if getDone returns normally. An
                // ExecutionException is unwrapped to its cause and any other throwable is passed
                // as it is to registration.a, and the job ends there.
                try {
                    ResultUtil.getDone(future);
                } catch (ExecutionException e) {
                    registration.a(e.getCause());
                    return;
                } catch (Throwable th) {
                    registration.a(th);
                    return;
                }
                zzjq service = (zzjq) registration.b;
                service.zzt();
                // With the zzbh.zzcn flag on, the trigger's zzb value is stored in the sparse
                // array read from zzk under its zzc key, the array is written back, and success is
                // logged. With the flag off, only the run is logged. Both paths call service.l().
                if (service.zze().zza(zzbh.zzcn)) {
                    SparseArray triggers = service.zzk().e();
                    int triggerKey = ((zzno) registration.a).zzc;
                    triggers.put(triggerKey, ((zzno) registration.a).zzb);
                    service.zzk().a(triggers);
                    service.h = false;
                    service.i = 1;
                    service.zzj().zzc().zza("Successfully registered trigger URI", ((zzno) registration.a).zza);
                    service.l();
                    return;
                }
                service.h = false;
                service.l();
                service.zzj().zzc().zza("registerTriggerAsync ran. uri", ((zzno) registration.a).zza);
                return;
            }
            case 1:
                // Cases 1 to 3 follow one pattern: the task's callback is read and called while
                // its lock is held, and a null callback is skipped, so nothing is delivered after
                // the callback has been set to null.
                synchronized (((CallbackTask) target).lock) {
                    if (((CallbackTask) target).callback != null) {
                        ((ResultCallback2) ((CallbackTask) target).callback).onComplete((Task2) payload);
                    }
                }
                return;
            case 2: {
                // Delivers the failed task's exception to the callback cast as an ErrorHandler.
                Task2 task = (Task2) payload;
                synchronized (((CallbackTask) target).lock) {
                    if (((CallbackTask) target).callback != null) {
                        ((ErrorHandler) ((CallbackTask) target).callback).onFailure(task.getException());
                    }
                }
                return;
            }
            case 3: {
                // Delivers the task's result to the callback cast as a CompletionListener.
                Task2 task = (Task2) payload;
                synchronized (((CallbackTask) target).lock) {
                    if (((CallbackTask) target).callback != null) {
                        ((CompletionListener) ((CallbackTask) target).callback).onSuccess(task.getResult());
                    }
                }
                return;
            }
            case 4:
                ((LifecycleCallbacks) payload).activity = target;
                return;
            case 5:
                ((Application) payload).unregisterActivityLifecycleCallbacks(
                        (LifecycleCallbacks) target);
                return;
            case 6:
                try {
                    // Prefers the stop method that also takes a reason string. It falls back to
                    // the two-argument form when that lookup produced null.
                    Method method = ActivityRecreator.performStopWithReason;
                    if (method != null) {
                        method.invoke(payload, target, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreator.performStop.invoke(payload, target, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only an exact RuntimeException, not a subclass, whose message starts with
                    // "Unable to stop" is rethrown. Any other runtime exception is dropped without
                    // a log. Every other throwable, including checked reflection failures, is
                    // logged and swallowed.
                    if (e.getClass() == RuntimeException.class
                            && e.getMessage() != null
                            && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable th) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity",
                            th);
                }
                return;
            case 7: {
                Throwable error = (Throwable) target;
                // Resumes the continuation obtained through AppPrefs.intercepted with a failure
                // result wrapping the throwable held in target.
                AppPrefs.intercepted((Continuation2) payload).resumeWith(
                        ResultUtil.failure(error));
                return;
            }
            case 8: {
                EventBatcher eventBatcher = (EventBatcher) target;
                // The event is queued with a count of 0 and the pending list is saved before
                // anything else is decided. For example, with maxRetries at 10 and 9 events
                // already pending, this 10th event triggers an immediate flush. With only 3
                // pending, a flush is scheduled 30 seconds out, unless scheduledFlush already
                // holds one, so a burst of events shares a single timer.
                eventBatcher.pendingEvents.add(
                        new RetryableEvent(0, (Message<?, ?>) payload));
                EventBatcher.persistPending(eventBatcher);
                if (eventBatcher.pendingEvents.size() >= eventBatcher.maxRetries) {
                    eventBatcher.flush();
                    return;
                }
                if (((AtomicReference) eventBatcher.scheduledFlush).get() == null) {
                    AtomicReference atomicReference = (AtomicReference) eventBatcher.scheduledFlush;
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    atomicReference.set(eventBatcher.scheduler.schedule(
                            eventBatcher.flushTask, 30000L,
                            timeUnit));
                    return;
                }
                return;
            }
            case 9:
                ((WebView) payload).loadUrl((String) target);
                return;
            case 10: {
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) target;
                e0.d_2 dragHelper = swipeDismissBehavior.a;
                // As long as the drag helper exists and its f() returns true, this same runnable
                // posts itself again for the view's next animation frame. The loop ends on the
                // first frame where f() returns false.
                if (dragHelper != null && dragHelper.f()) {
                    WeakHashMap animatorMap = M_2.a;
                    ((View) payload).postOnAnimation(this);
                }
                return;
            }
            case 11: {
                // payload is the app name. The kind 11 constructor has already checked that it is
                // non-empty.
                FirebaseAuth instance =
                        FirebaseAuth.getInstance(E5.g_2.e((String) payload));
                // A refresh starts only when the instance's f field is non-null. The task from
                // b(true) gets a failure listener built around this runnable with mode 14, and
                // nothing here waits for it to finish.
                if (instance.f != null) {
                    Task refreshTask = instance.b(true);
                    AuthLogger.logger.v("Token refreshing started");
                    refreshTask.addOnFailureListener(new ModeDispatcher(this, 14));
                    return;
                }
                return;
            }
            case 12:
                try {
                    // Runtime exceptions thrown by tasks are caught and logged inside drainQueue.
                    // Only an Error reaches the handler below.
                    drainQueue();
                    return;
                } catch (Error e) {
                    // the worker died abruptly, so the executor goes back to idle
                    synchronized (((SequentialExecutor) target).queue) {
                        ((SequentialExecutor) target).workerState = 1;
                    }
                    // The Error is rethrown after the state is reset, so the thread's own failure
                    // handling still sees it.
                    throw e;
                }
            case 13: {
                // payload wraps the callback and target is the retrieved Typeface. A wrapper
                // holding null means there is no one to notify.
                TypefaceCallback typefaceCallback = (TypefaceCallback) ((TaggedWrapper) payload).value;
                if (typefaceCallback != null) {
                    typefaceCallback.onTypefaceRetrieved((Typeface) target);
                    return;
                }
                return;
            }
            case 14:
                ((ConsumerCallback) payload).accept(target);
                return;
            case 15: {
                String signals = (String) payload;
                // An empty signal string counts as failure and goes to onSignalFailure. Any
                // non-empty string goes to the SignalCallbacks stored in the repository's payload
                // field.
                if (!signals.isEmpty()) {
                    ((SignalCallbacks) ((StickerFirestoreRepository) ((AdRequestHolder) target).repository).payload)
                            .onSuccess(signals);
                    return;
                } else {
                    ((StickerFirestoreRepository) ((AdRequestHolder) target).repository).onSignalFailure();
                    return;
                }
            }
            case 16: {
                // target is raw event text that AdLogger.parseEvent turns into an AdEvent. Kind 16
                // hands it to a MessageHandler and kind 17 to an AdController.
                AdEvent event = AdLogger.parseEvent((String) target);
                MessageHandler messageHandler = (MessageHandler) payload;
                messageHandler.handle(event);
                return;
            }
            case 17: {
                AdEvent event = AdLogger.parseEvent((String) target);
                AdController adController = (AdController) payload;
                adController.onEvent(event);
                return;
            }
            case 18: {
                Context context = B_2.appContext;
                boolean isAdActivity = context instanceof AdActivity;
                AdEntry adEntry = (AdEntry) target;
                AdSession adSession = (AdSession) payload;
                // When the app context is an AdActivity, the session closes the ad with a reason
                // message. Otherwise the entry is detached from its controller and unlinked,
                // closed, and removed from the session's entries by its session id, and the
                // manager's adShowing flag is cleared.
                if (isAdActivity) {
                    SynchronizedJson closeInfo = new SynchronizedJson();
                    adSession.closeAd(context, closeInfo,
                            "Controller was reloaded and current ad was closed");
                } else {
                    AdController adController = adEntry.controller;
                    if (adController != null) {
                        adController.detach(adEntry);
                        adEntry.controller = null;
                    }
                    adEntry.close();
                    ((ConcurrentHashMap) B_2.getManager().getSession().entries).remove(adEntry.sessionId);
                    B_2.getManager().adShowing = false;
                }
                // On either path, a video view still linked to the entry is removed from the
                // session and the link is set to null.
                AdVideoView adVideoView = adEntry.videoView;
                if (adVideoView != null) {
                    adSession.removeVideoView(adVideoView);
                    adEntry.videoView = null;
                    return;
                }
                return;
            }
            case 19: {
                AdContainer adContainer = (AdContainer) target;
                adContainer.indicator = new IndicatorView(adContainer, (Context) payload);
                // The indicator is a square 4 density units on a side. At density 2.0 it is 8 px,
                // and with viewHeight 500 its top margin is 492, so its bottom edge lines up with
                // the view height.
                int size = (int) (adContainer.density * 4.0f);
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(size, size);
                layoutParams.setMargins(0, adContainer.adView.viewHeight - ((int) (adContainer.density * 4.0f)), 0,
                        0);
                layoutParams.gravity = 0;
                adContainer.adView.addView(adContainer.indicator, layoutParams);
                return;
            }
            case 20: {
                AdVideoView host =
                        ((ViewCommandHandler) target).host;
                BridgeMessage bridgeMessage = (BridgeMessage) payload;
                SynchronizedJson data = bridgeMessage.data;
                // The reply and both view maps key everything by this id.
                int viewId = data.getIntOrZero("id");
                boolean isModule = data.getBoolean("is_module");
                AdManager manager = B_2.getManager();
                WebViewModule webViewModule = null;
                // A module view reuses the WebView module already registered under module_id. An
                // unknown id is logged and reported through onModuleCreated with a null module.
                if (isModule) {
                    WebViewModule existingModule =
                            (WebViewModule) manager.webViewModules.get(data.getIntOrZero("module_id"));
                    if (existingModule == null) {
                        LogHelper.log(false, "Module WebView created with invalid id", 0, 0);
                        host.onModuleCreated(webViewModule, AdFailureReason.OTHER);
                        return;
                    }
                    existingModule.bind(bridgeMessage, viewId, host);
                    existingModule.start();
                    webViewModule = existingModule;
                } else {
                    try {
                        // If creation throws a RuntimeException, the error text is logged,
                        // AdLogger is disabled, and onModuleCreated is told of a null module.
                        webViewModule = WebViewModule.create(host.appContext, bridgeMessage, viewId,
                                host);
                    } catch (RuntimeException e) {
                        String errorText = e.toString() + ": during WebView initialization.";
                        B_2.getManager().getLog().log(false,
                                (errorText + " Disabling AdColony.").toString(), 0, 0);
                        AdLogger.disable();
                        host.onModuleCreated(webViewModule, AdFailureReason.OTHER);
                        return;
                    }
                }
                // The module goes into both webViews and views under the same id. Kind 21 removes
                // it from both.
                host.webViews.put(viewId, webViewModule);
                host.views.put(viewId, webViewModule);
                SynchronizedJson response = new SynchronizedJson();
                // The reply carries module_id, plus mraid_module_id when the module is an
                // AdcModule.
                AdJsonUtils.putInt(webViewModule.getWebViewModuleId(), response,
                        "module_id");
                if (webViewModule instanceof AdcModule) {
                    AdJsonUtils.putInt(((AdcModule) webViewModule).getAdcModuleId(),
                            response, "mraid_module_id");
                }
                bridgeMessage.reply(response).send();
                // onModuleCreated is reached on every path, with null on the failure paths above.
                host.onModuleCreated(webViewModule, AdFailureReason.OTHER);
                return;
            }
            case 21: {
                AdVideoView host =
                        ((ViewCommandHandler) target).host;
                BridgeMessage bridgeMessage = (BridgeMessage) payload;
                int viewId = bridgeMessage.data.getIntOrZero("id");
                AdManager manager = B_2.getManager();
                // The id is removed from both maps before the check. So if only one map had it,
                // that entry is still gone and the destroy is reported as missing, with the id
                // turned into text.
                View view = (View) host.views.remove(Integer.valueOf(viewId));
                WebViewModule webViewModule =
                        (WebViewModule) host.webViews.remove(Integer.valueOf(viewId));
                if (webViewModule != null && view != null) {
                    // For a Refreshable module, its module id is also dropped from the manager's
                    // module registry before the view is removed from the host.
                    if (webViewModule instanceof Refreshable) {
                        ModuleRegistry registry = manager.getModules();
                        Refreshable refreshable = (Refreshable) webViewModule;
                        registry.removeModule(((MessageModule) refreshable).getAdcModuleId());
                    }
                    host.removeView(webViewModule);
                    return;
                }
                AdSession session = manager.getSession();
                String idText = MessageFormat.join(viewId, "");
                String messageType = bridgeMessage.type;
                session.reportMissing(messageType, idText);
                return;
            }
            case 22: {
                MessageModule messageModule = (MessageModule) payload;
                // Runs only when messages are enabled. The target text goes in as the argument of
                // ADC3_update and the session id in single quotes, and the whole line is executed
                // in the module.
                if (messageModule.getEnableMessages()) {
                    messageModule.execute(
                            "NativeLayer.dispatch_messages(ADC3_update(" + ((String) target) + "), '"
                                    + messageModule.adSessionId + "');");
                    return;
                }
                return;
            }
            case 23: {
                AdSession adSession =
                        ((AdServiceHolder) target).session;
                AdEntry adEntry =
                        (AdEntry) ((ConcurrentHashMap) adSession.entries).get(((BridgeMessage) payload).data.getStringOrEmpty("id"));
                if (adEntry != null && adEntry.controller != null) {
                    adEntry.controller.getClass();
                    return;
                }
                return;
            }
            case 24: {
                AdSession adSession =
                        ((AdServiceHolder) target).session;
                AdEntry adEntry =
                        (AdEntry) ((ConcurrentHashMap) adSession.entries).get(((BridgeMessage) payload).data.getStringOrEmpty("id"));
                if (adEntry != null && adEntry.controller != null) {
                    adEntry.controller.getClass();
                    return;
                }
                return;
            }
            case 25: {
                AdSession adSession =
                        ((AdServiceHolder) target).session;
                Context context = B_2.appContext;
                if (context == null) {
                    return;
                }
                BridgeMessage bridgeMessage = (BridgeMessage) payload;
                SynchronizedJson data = bridgeMessage.data;
                String sessionId = data.getStringOrEmpty("ad_session_id");
                Context applicationContext = context.getApplicationContext();
                AdVideoView adVideoView = new AdVideoView(applicationContext);
                adVideoView.scale = 0.0f;
                adVideoView.ratio = 0.0;
                adVideoView.positionX = 0;
                adVideoView.positionY = 0;
                adVideoView.appContext = applicationContext;
                adVideoView.sessionId = sessionId;
                // The background starts as opaque black, since -16777216 is 0xFF000000, and
                // becomes fully transparent (0) when the message sets transparent.
                adVideoView.setBackgroundColor(-16777216);
                adVideoView.videoViews = new HashMap();
                adVideoView.textViews = new HashMap();
                adVideoView.webViews = new HashMap();
                adVideoView.imageViews = new HashMap();
                adVideoView.viewListeners = new HashMap();
                adVideoView.moduleViews = new HashMap();
                adVideoView.views = new HashMap();
                adVideoView.handlers = new ArrayList();
                adVideoView.handlerNames = new ArrayList();
                SynchronizedJson settings =
                        bridgeMessage.data;
                if (settings.getBoolean("transparent")) {
                    adVideoView.setBackgroundColor(0);
                }
                adVideoView.viewId = settings.getIntOrZero("id");
                adVideoView.viewWidth = settings.getIntOrZero("width");
                adVideoView.viewHeight = settings.getIntOrZero("height");
                adVideoView.moduleId = settings.getIntOrZero("module_id");
                adVideoView.viewabilityEnabled = settings.getBoolean("viewability_enabled");
                boolean fullscreen;
                // Id 1 marks a fullscreen view. A nonzero width in the message resets this to
                // false further down.
                if (adVideoView.viewId == 1) {
                    fullscreen = true;
                } else {
                    fullscreen = false;
                }
                adVideoView.fullscreen = fullscreen;
                AdManager manager = B_2.getManager();
                // The size comes from the display bounds only when width and height are both 0,
                // using full bounds when useFullBounds is set. If either is nonzero, layout params
                // of exactly that size are applied, so width 320 with height 0 gives a 320 by 0
                // layout.
                if (adVideoView.viewWidth == 0 && adVideoView.viewHeight == 0) {
                    Rect rect;
                    if (adVideoView.useFullBounds) {
                        manager.getDisplay().getClass();
                        rect = DisplayUtils.getFullBounds();
                    } else {
                        manager.getDisplay().getClass();
                        rect = DisplayUtils.getBounds();
                    }
                    adVideoView.viewWidth = rect.width();
                    adVideoView.viewHeight = rect.height();
                } else {
                    adVideoView.setLayoutParams(
                            new FrameLayout.LayoutParams(adVideoView.viewWidth, adVideoView.viewHeight));
                }
                // Eight handlers, modes 0 to 7 in create/destroy pairs for video, web, text and
                // image views, are registered by name. They are kept in handlers, while
                // handlerNames receives the same names in the same order, so index i of one list
                // matches index i of the other.
                ArrayList handlers = adVideoView.handlers;
                ViewCommandHandler videoViewCreate =
                        new ViewCommandHandler(adVideoView, 0);
                B_2.addHandler("VideoView.create", videoViewCreate);
                handlers.add(videoViewCreate);
                ViewCommandHandler videoViewDestroy =
                        new ViewCommandHandler(adVideoView, 1);
                B_2.addHandler("VideoView.destroy", videoViewDestroy);
                handlers.add(videoViewDestroy);
                ViewCommandHandler webViewCreate =
                        new ViewCommandHandler(adVideoView, 2);
                B_2.addHandler("WebView.create", webViewCreate);
                handlers.add(webViewCreate);
                ViewCommandHandler webViewDestroy =
                        new ViewCommandHandler(adVideoView, 3);
                B_2.addHandler("WebView.destroy", webViewDestroy);
                handlers.add(webViewDestroy);
                ViewCommandHandler textViewCreate =
                        new ViewCommandHandler(adVideoView, 4);
                B_2.addHandler("TextView.create", textViewCreate);
                handlers.add(textViewCreate);
                ViewCommandHandler textViewDestroy =
                        new ViewCommandHandler(adVideoView, 5);
                B_2.addHandler("TextView.destroy", textViewDestroy);
                handlers.add(textViewDestroy);
                ViewCommandHandler imageViewCreate =
                        new ViewCommandHandler(adVideoView, 6);
                B_2.addHandler("ImageView.create", imageViewCreate);
                handlers.add(imageViewCreate);
                ViewCommandHandler imageViewDestroy =
                        new ViewCommandHandler(adVideoView, 7);
                B_2.addHandler("ImageView.destroy", imageViewDestroy);
                handlers.add(imageViewDestroy);
                adVideoView.handlerNames.add("VideoView.create");
                adVideoView.handlerNames.add("VideoView.destroy");
                adVideoView.handlerNames.add("WebView.create");
                adVideoView.handlerNames.add("WebView.destroy");
                adVideoView.handlerNames.add("TextView.create");
                adVideoView.handlerNames.add("TextView.destroy");
                adVideoView.handlerNames.add("ImageView.create");
                adVideoView.handlerNames.add("ImageView.destroy");
                // The inner VideoView starts hidden, since 8 is View.GONE.
                VideoView videoView = new VideoView(adVideoView.appContext);
                adVideoView.videoView = videoView;
                videoView.setVisibility(8);
                adVideoView.addView(adVideoView.videoView);
                adVideoView.setClipToPadding(false);
                // With viewability enabled, a ViewTimer carrying the advanced_viewability flag is
                // posted to run after 200 ms.
                if (adVideoView.viewabilityEnabled) {
                    AdUtils.postDelayed(new ViewTimer(adVideoView,
                            data.getBoolean("advanced_viewability"), 0), 200L);
                }
                ((HashMap) adSession.videoViews).put(sessionId, adVideoView);
                // The view is already stored in videoViews at this point. A view with a nonzero
                // width is not linked to any entry. A zero-width view whose session has no entry
                // is reported as missing and gets no reply, though it stays in videoViews.
                if (data.getIntOrZero("width") != 0) {
                    adVideoView.fullscreen = false;
                } else {
                    AdEntry adEntry = (AdEntry) ((ConcurrentHashMap) adSession.entries).get(sessionId);
                    if (adEntry != null) {
                        adEntry.videoView = adVideoView;
                    } else {
                        AdSession.reportMissing(bridgeMessage.type, sessionId);
                        return;
                    }
                }
                // The success reply is sent only when the view was stored and, where needed,
                // linked to its entry.
                SynchronizedJson response = new SynchronizedJson();
                AdJsonUtils.putBoolean(response, "success", true);
                bridgeMessage.reply(response).send();
                return;
            }
            case 26: {
                AdSession adSession =
                        ((AdServiceHolder) target).session;
                BridgeMessage bridgeMessage = (BridgeMessage) payload;
                String sessionId =
                        bridgeMessage.data.getStringOrEmpty("ad_session_id");
                AdVideoView adVideoView =
                        (AdVideoView) ((HashMap) adSession.videoViews).get(sessionId);
                // An unknown session id is reported as missing. A known one has its view removed
                // through the session.
                if (adVideoView == null) {
                    AdSession.reportMissing(bridgeMessage.type, sessionId);
                    return;
                } else {
                    adSession.removeVideoView(adVideoView);
                    return;
                }
            }
            case 27: {
                ModuleRegistry moduleRegistry =
                        (ModuleRegistry) target;
                SynchronizedJson deviceInfo = B_2.getManager().getDeviceInfo().json;
                SynchronizedJson request = new SynchronizedJson();
                // os_name is written into the manager's device info object, which then goes into
                // the request as info. The request also carries a file path under the storage
                // root, origin 0, and the type Controller.create.
                AdJsonUtils.putString(deviceInfo, "os_name", "android");
                AdJsonUtils.putString(request, "filepath",
                        ((String) B_2.getManager().getStorage().rootPath) +
                                "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5");
                AdJsonUtils.putObject(request, "info",
                        deviceInfo);
                AdJsonUtils.putInt(0, request, "m_origin");
                // Post-increment: the message takes the registry's current counter value and the
                // counter moves on by one for the next message.
                AdJsonUtils.putInt(moduleRegistry.nextMessageId++, request, "m_id");
                AdJsonUtils.putString(request, "m_type", "Controller.create");
                BridgeMessage bridgeMessage = new BridgeMessage(request);
                try {
                    Context context = (Context) payload;
                    // ControllerLoader is built with mode 1. A RuntimeException during loading is
                    // logged, and AdLogger is disabled just as when WebView creation fails in kind
                    // 20.
                    new ControllerLoader(context, 1, bridgeMessage).load();
                    return;
                } catch (RuntimeException e) {
                    String errorText = e.toString() + ": during WebView initialization.";
                    B_2.getManager().getLog().log(false,
                            (errorText + " Disabling AdColony.").toString(), 0, 0);
                    AdLogger.disable();
                    return;
                }
            }
            case 28: {
                RewardManager rewardManager =
                        ((AdManager) target).rewardManager;
                SynchronizedJson data =
                        ((BridgeMessage) payload).data;
                int rewardAmount = data.getIntOrZero("reward_amount");
                String rewardName = data.getStringOrEmpty("reward_name");
                boolean success = data.getBoolean("success");
                String zoneId = data.getStringOrEmpty("zone_id");
                // Nothing is reported when the zone has no reward entry or the entry has no
                // callback. Otherwise onVideoComplete is always called first, and
                // onUserEarnedReward follows only when success is set. For example, success true
                // with reward_amount 5 and reward_name "coins" gives a result of 5 "coins".
                RewardEntry rewardEntry = rewardManager.findEntry(zoneId);
                if (rewardEntry != null) {
                    MediationRewardedAdCallback mediationRewardedAdCallback = rewardEntry.callback;
                    if (mediationRewardedAdCallback != null) {
                        mediationRewardedAdCallback.onVideoComplete();
                        if (success) {
                            RewardResult rewardResult = new RewardResult();
                            rewardResult.name = rewardName;
                            rewardResult.amount = rewardAmount;
                            rewardEntry.callback.onUserEarnedReward(rewardResult);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                // Reached for any kind without its own case. payload is the listener key and
                // target the message.
                String listenerKey = (String) payload;
                try {
                    AdListenerHolder adListenerHolder = (AdListenerHolder) B_2.getManager().listeners.get(listenerKey);
                    if (adListenerHolder != null) {
                        String message = (String) target;
                        RewardInfo rewardInfo = new RewardInfo();
                        // The message is attached only when the key or the message passes
                        // AdUtils.isValid. Any RuntimeException during lookup or delivery is
                        // swallowed, so a failure ends the job silently.
                        if (AdUtils.isValid(listenerKey) || AdUtils.isValid(message)) {
                            rewardInfo.message = message;
                        }
                        adListenerHolder.deliver(rewardInfo);
                        return;
                    }
                    return;
                } catch (RuntimeException ignored) {
                    return;
                }
            }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0: {
                // Kind 0 appends one node holding the target to the helper's linked list before
                // rendering it.
                MessageBuilder helper = AppPrefs.toStringHelper(this);
                ListNode listNode = new ListNode();
                ((ListNode) helper.tail).next = listNode;
                helper.tail = listNode;
                listNode.value = (S_2) this.target;
                return helper.toString();
            }
            case 12: {
                Runnable runnable = (Runnable) this.payload;
                // A running task is shown directly. Otherwise the state number is named: 1 IDLE, 2
                // QUEUING, 3 QUEUED, 4 RUNNING, and anything else "null".
                if (runnable != null) {
                    return "SequentialExecutorWorker{running=" + runnable + "}";
                }
                StringBuilder sb = new StringBuilder("SequentialExecutorWorker{state=");
                int state = ((SequentialExecutor) this.target).workerState;
                String stateName;
                if (state == 1) {
                    stateName = "IDLE";
                } else if (state == 2) {
                    stateName = "QUEUING";
                } else if (state == 3) {
                    stateName = "QUEUED";
                } else if (state == 4) {
                    stateName = "RUNNING";
                } else {
                    stateName = "null";
                }
                sb.append(stateName);
                sb.append("}");
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Runs the executor's queued tasks one after another until the queue is empty.
     */
    public void drainQueue() {
        SequentialExecutor executor = (SequentialExecutor) this.target;
        // started makes sure the state is checked and claimed only once per call. interrupted
        // collects interrupt flags cleared between tasks.
        boolean started = false;
        boolean interrupted = false;
        try {
            while (true) {
                synchronized (executor.queue) {
                    if (!started) {
                        // another worker is already running
                        if (executor.workerState == 4) {
                            return;
                        }
                        // The claim happens under the queue lock and counts each successful start
                        // in workerRunCount.
                        executor.workerRunCount += 1L;
                        executor.workerState = 4;
                        started = true;
                    }
                    // The poll, the empty check and the switch to state 1 happen in one critical
                    // section. Any code that also locks the queue sees either RUNNING with work
                    // left or IDLE with nothing polled.
                    this.payload = (Runnable) executor.queue.poll();
                    if (this.payload == null) {
                        executor.workerState = 1;
                        return;
                    }
                }
                // The interrupt flag is cleared before each task, so an interrupt left by one task
                // does not reach the next. The accumulated flag is restored when the method exits.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException e) {
                    SequentialExecutor.logger.log(Level.SEVERE,
                            "Exception while executing runnable " + (Runnable) this.payload, e);
                } finally {
                    // Clearing payload after each task lets toString report the worker state
                    // instead of a finished task.
                    this.payload = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Generic constructor that takes target first and kind last, the opposite order of the
     * three-argument constructor.
     */
    public TaskRunnable(Object target, boolean flag, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 11. Preconditions.checkNotEmpty throws when the app name is empty, so run can rely on a
     * non-empty name.
     */
    public TaskRunnable(AuthLogger refresher, String appName) {
        this.kind = 11;
        this.target = refresher;
        this.payload = Preconditions.checkNotEmpty(appName);
    }

    /**
     * Kind 12. payload stays null until drainQueue polls a task, so toString first reports the
     * executor state.
     */
    public TaskRunnable(SequentialExecutor executor) {
        this.kind = 12;
        this.target = executor;
    }

    /**
     * Kind 10. The view is the one that gets reposted to on each animation frame.
     */
    public TaskRunnable(SwipeDismissBehavior behavior, View view, boolean flag) {
        this.kind = 10;
        this.target = behavior;
        this.payload = view;
    }
}
