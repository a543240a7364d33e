// Stand-in for OneSignal 4 (com.onesignal.OneSignal), with the inner members the app calls:
// logCatLevel and visualLogLevel, notificationOpenedHandler, initDone and
// fireCallbackForOpenedNotifications() (delivers the opened notifications waiting for a handler),
// besides promptForPushNotifications, setAppId, initWithContext and getDeviceState (null before
// initWithContext). Registration with OneSignal's servers gives the device its user id; the
// stand-in cannot reach them, so the id stays null.
package com.onesignal;

import android.content.Context;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.List;

public class OneSignal {
    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public static LOG_LEVEL logCatLevel = LOG_LEVEL.WARN;
    public static LOG_LEVEL visualLogLevel = LOG_LEVEL.NONE;
    public static OSNotificationOpenedHandler notificationOpenedHandler;
    public static boolean initDone;

    private static Context appContext;
    private static String appId;
    private static boolean promptRequested;
    private static final List<OSNotificationOpenedResult> unprocessedOpenedNotifications = new ArrayList<>();

    /** Delivers the opened notifications that arrived before a handler was set. */
    public static void fireCallbackForOpenedNotifications() {
        if (notificationOpenedHandler == null) return;
        List<OSNotificationOpenedResult> pending;
        synchronized (unprocessedOpenedNotifications) {
            pending = new ArrayList<>(unprocessedOpenedNotifications);
            unprocessedOpenedNotifications.clear();
        }
        for (OSNotificationOpenedResult result : pending) {
            notificationOpenedHandler.notificationOpened(result);
        }
    }

    /** Asks for the notification permission once the SDK is initialized. */
    public static void promptForPushNotifications() {
        promptRequested = true;
        if (initDone) prompt();
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
        log(LOG_LEVEL.INFO, "setAppId: " + newAppId);
        finishInit();
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        log(LOG_LEVEL.INFO, "initWithContext: " + appContext);
        finishInit();
    }

    public static OSDeviceState getDeviceState() {
        if (appContext == null) {
            log(LOG_LEVEL.WARN, "getDeviceState called before initWithContext");
            return null;
        }
        boolean enabled = NotificationManagerCompat.from(appContext).areNotificationsEnabled();
        return new OSDeviceState(null, enabled);
    }

    private static void finishInit() {
        if (appContext == null || appId == null || initDone) return;
        initDone = true;
        fireCallbackForOpenedNotifications();
        if (promptRequested) prompt();
    }

    private static void prompt() {
        boolean enabled = NotificationManagerCompat.from(appContext).areNotificationsEnabled();
        log(LOG_LEVEL.INFO, "promptForPushNotifications: notifications " + (enabled ? "enabled" : "disabled"));
    }

    /** Writes to logcat when the level is within logCatLevel. */
    private static void log(LOG_LEVEL level, String message) {
        if (level.compareTo(logCatLevel) > 0) return;
        Log.println(level == LOG_LEVEL.VERBOSE ? Log.VERBOSE : level == LOG_LEVEL.DEBUG ? Log.DEBUG
                : level == LOG_LEVEL.INFO ? Log.INFO : level == LOG_LEVEL.WARN ? Log.WARN : Log.ERROR,
                "OneSignal", message);
    }
}
