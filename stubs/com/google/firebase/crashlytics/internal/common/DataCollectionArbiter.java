// Stand-in for Firebase Crashlytics' DataCollectionArbiter
// (com.google.firebase.crashlytics.internal.common.DataCollectionArbiter): whether Crashlytics
// collects data. dataCollectionEnabledTask completes once collection is enabled;
// crashlyticsDataCollectionEnabled null means: follow the Firebase default, which is on.
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

public class DataCollectionArbiter {
    private static final String KEY = "firebase_crashlytics_collection_enabled";

    public boolean taskResolved;
    public boolean setInManifest;
    public final SharedPreferences sharedPreferences;
    public final Object taskLock = new Object();
    public TaskCompletionSource<Void> dataCollectionEnabledTask = new TaskCompletionSource<>();
    public Boolean crashlyticsDataCollectionEnabled;

    public DataCollectionArbiter(FirebaseApp app) {
        Context context = app.getApplicationContext();
        sharedPreferences = context.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        if (sharedPreferences.contains(KEY)) {
            crashlyticsDataCollectionEnabled = sharedPreferences.getBoolean(KEY, true);
        } else {
            Bundle metaData = manifestMetaData(context);
            if (metaData != null && metaData.containsKey(KEY)) {
                setInManifest = true;
                crashlyticsDataCollectionEnabled = metaData.getBoolean(KEY);
            }
        }
        synchronized (taskLock) {
            if (isAutomaticDataCollectionEnabled()) {
                dataCollectionEnabledTask.trySetResult(null);
                taskResolved = true;
            }
        }
    }

    private static Bundle manifestMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The explicit flag, else the Firebase default (on). */
    public boolean isAutomaticDataCollectionEnabled() {
        // Without an explicit flag, this stub always answers true. Crashlytics instead falls back
        // to the Firebase app's data collection default, which the app can switch off.
        boolean enabled = crashlyticsDataCollectionEnabled != null ? crashlyticsDataCollectionEnabled : true;
        Log.d("FirebaseCrashlytics", "Crashlytics automatic data collection "
                + (enabled ? "ENABLED" : "DISABLED") + ".");
        return enabled;
    }
}
