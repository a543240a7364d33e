// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId), with the inner
// members the app calls: app, checkRequiredFirebaseOptions(app) and getInstanceId(senderId, scope),
// the instance id for that sender. An instance id with its token comes
// from the FCM back end; the stand-in has none to reach, so the request fails the way the real SDK
// does without a connection (IOException "SERVICE_NOT_AVAILABLE"); listeners hear of it
// on the main thread.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

import com.google.firebase.FirebaseApp;

public class FirebaseInstanceId {
    public final FirebaseApp app;

    FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseInstanceId getInstance(FirebaseApp app) {
        return app.get(FirebaseInstanceId.class);
    }

    /** The app must be the initialized default Firebase app. */
    public static void checkRequiredFirebaseOptions(FirebaseApp app) {
        if (app == null || app != FirebaseApp.getInstance()) {
            throw new IllegalArgumentException("FirebaseInstanceId needs the initialized default FirebaseApp.");
        }
    }

    public Task<InstanceIdResult> getInstanceId(String senderId, String scope) {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
