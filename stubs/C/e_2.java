// Stand-in for Firebase Crashlytics' DataCollectionArbiter, under the obfuscated name the app calls:
// a = task resolved, b = value set in the manifest, c = the Crashlytics preferences, e = task lock,
// f = the TaskCompletionSource that completes once collection is enabled, g = the collection flag
// (null: follow the Firebase default, which is on) and g() = isAutomaticDataCollectionEnabled.
package C;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.firebase.FirebaseApp;

public class e_2 {
    private static final String KEY = "firebase_crashlytics_collection_enabled";

    public boolean a;
    public boolean b;
    public SharedPreferences c;
    public final Object e = new Object();
    public Object f = new TaskCompletionSource<Void>();
    public Boolean g;

    public e_2(FirebaseApp app) {
        Context context = app.getApplicationContext();
        c = context.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        if (c.contains(KEY)) {
            g = c.getBoolean(KEY, true);
        } else {
            Bundle metaData = manifestMetaData(context);
            if (metaData != null && metaData.containsKey(KEY)) {
                b = true;
                g = metaData.getBoolean(KEY);
            }
        }
        synchronized (e) {
            if (g()) {
                ((TaskCompletionSource<Void>) f).trySetResult(null);
                a = true;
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

    /** isAutomaticDataCollectionEnabled: the explicit flag, else the Firebase default (on). */
    public boolean g() {
        boolean enabled = g != null ? g : true;
        Log.d("FirebaseCrashlytics", "Crashlytics automatic data collection "
                + (enabled ? "ENABLED" : "DISABLED") + ".");
        return enabled;
    }
}
