// Stand-in for Firebase Crashlytics' CrashlyticsCore
// (com.google.firebase.crashlytics.internal.common.CrashlyticsCore): dataCollectionArbiter holds
// its data collection settings.
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.FirebaseApp;

public class CrashlyticsCore {
    public final DataCollectionArbiter dataCollectionArbiter;

    public CrashlyticsCore(FirebaseApp app) {
        this.dataCollectionArbiter = new DataCollectionArbiter(app);
    }
}
