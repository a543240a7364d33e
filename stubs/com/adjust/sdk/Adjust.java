// Stand-in for the Adjust SDK's entry point (com.adjust.sdk.Adjust). onCreate starts it with the
// app's config and onResume/onPause follow the activity in front. The Adjust device id (adid) and
// attribution come from Adjust's servers, which the stand-in cannot reach, so the adid stays null
// and no session or attribution callback fires; the Google advertising id is read from Play
// services, which this host lacks, so getGoogleAdId answers null on the main thread.
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Adjust {
    private static AdjustConfig config;
    private static boolean resumed;
    private static String adid;

    public static void onCreate(AdjustConfig adjustConfig) {
        if (config != null && config.context == adjustConfig.context) {
            log(LogLevel.WARN, "Adjust already initialised");
            return;
        }
        config = adjustConfig;
        adid = null;
        log(LogLevel.INFO, "Adjust started for app token " + adjustConfig.appToken
                + " in " + adjustConfig.environment + " environment");
    }

    public static String getAdid() {
        return adid;
    }

    public static void onResume() {
        resumed = true;
        log(LogLevel.VERBOSE, "Subsession start");
    }

    public static void onPause() {
        resumed = false;
        log(LogLevel.VERBOSE, "Subsession end");
    }

    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        new Handler(Looper.getMainLooper()).post(() -> onDeviceIdsRead.onGoogleAdIdRead(null));
    }

    private static void log(LogLevel level, String message) {
        LogLevel threshold = config != null ? config.logLevel : LogLevel.INFO;
        if (level.ordinal() < threshold.ordinal()) return;
        if (level == LogLevel.WARN) {
            Log.w("Adjust", message);
        } else {
            Log.println(level == LogLevel.VERBOSE ? Log.VERBOSE : Log.INFO, "Adjust", message);
        }
    }
}
