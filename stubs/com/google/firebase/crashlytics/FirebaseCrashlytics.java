// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics). The app
// reaches it as a component of the Firebase app; core is its CrashlyticsCore, whose data collection
// settings the app switches on.
package com.google.firebase.crashlytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public class FirebaseCrashlytics {
    public final CrashlyticsCore core;

    FirebaseCrashlytics(FirebaseApp app) {
        this.core = new CrashlyticsCore(app);
    }
}
