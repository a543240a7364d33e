// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): one instance per
// process; logEvent checks the event name as the real SDK does (dropping an invalid event with an
// error) and writes each logged event to the log, as there is no back end to upload it to.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FA";
    private static FirebaseAnalytics instance;

    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            instance = new FirebaseAnalytics(appContext);
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        String error = checkEventName(name);
        if (error != null) {
            Log.e(TAG, "Event not logged: " + error + ": " + name);
            return;
        }
        StringBuilder text = new StringBuilder("Logging event: ").append(name).append(" {");
        if (params != null) {
            for (String key : params.keySet()) {
                text.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i(TAG, text.append(" }").toString());
    }

    private static String checkEventName(String name) {
        if (name == null || name.isEmpty()) return "empty name";
        if (name.length() > 40) return "name longer than 40 characters";
        if (!Character.isLetter(name.charAt(0))) return "name must start with a letter";
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '_')) return "name may hold letters, digits and _ only";
        }
        if (name.startsWith("firebase_") || name.startsWith("google_") || name.startsWith("ga_")) {
            return "reserved prefix";
        }
        return null;
    }
}
