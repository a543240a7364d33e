// Stand-in for OneSignal 4 (com.onesignal.OneSignal), under the obfuscated names the app calls:
// i0 / h0_2 = logcat and visual log levels (1 NONE, 2 FATAL, 3 ERROR, 4 WARN,
// 5 INFO, 6 DEBUG, 7 VERBOSE), k_2 = the notification
// opened handler, l = init done, g() = deliver the opened notifications waiting for a handler,
// S() = promptForPushNotifications, P(appId) = setAppId, B(context) = initWithContext,
// n() = getDeviceState (null before initWithContext). Registration with OneSignal's servers gives
// the device its user id; the stand-in cannot reach them, so the id stays null.
package com.onesignal;

import android.content.Context;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.List;

public class h1_2 {
    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public static int i0 = 4;
    public static int h0_2 = 1;
    public static OSNotificationOpenedHandler k_2;
    public static boolean l;

    private static Context appContext;
    private static String appId;
    private static boolean promptRequested;
    private static final List<OSNotificationOpenedResult> unprocessedOpenedNotifications = new ArrayList<>();

    /** Delivers the opened notifications that arrived before a handler was set. */
    public static void g() {
        if (k_2 == null) return;
        List<OSNotificationOpenedResult> pending;
        synchronized (unprocessedOpenedNotifications) {
            pending = new ArrayList<>(unprocessedOpenedNotifications);
            unprocessedOpenedNotifications.clear();
        }
        for (OSNotificationOpenedResult result : pending) {
            k_2.notificationOpened(result);
        }
    }

    /** Asks for the notification permission once the SDK is initialized. */
    public static void S() {
        promptRequested = true;
        if (l) prompt();
    }

    public static void P(String newAppId) {
        appId = newAppId;
        log(5, "setAppId: " + newAppId);
        finishInit();
    }

    public static void B(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        log(5, "initWithContext: " + appContext);
        finishInit();
    }

    public static K0_2 n() {
        if (appContext == null) {
            log(4, "getDeviceState called before initWithContext");
            return null;
        }
        boolean enabled = NotificationManagerCompat.from(appContext).areNotificationsEnabled();
        return new K0_2(null, enabled);
    }

    private static void finishInit() {
        if (appContext == null || appId == null || l) return;
        l = true;
        g();
        if (promptRequested) prompt();
    }

    private static void prompt() {
        boolean enabled = NotificationManagerCompat.from(appContext).areNotificationsEnabled();
        log(5, "promptForPushNotifications: notifications " + (enabled ? "enabled" : "disabled"));
    }

    /** Writes to logcat when the level is within the logcat level set in i0. */
    private static void log(int level, String message) {
        if (level > i0) return;
        Log.println(level >= 7 ? Log.VERBOSE : level == 6 ? Log.DEBUG : level == 5 ? Log.INFO
                : level == 4 ? Log.WARN : Log.ERROR, "OneSignal", message);
    }
}
