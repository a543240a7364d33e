// Stand-in for Firebase Instance ID's Metadata (com.google.firebase.iid.Metadata):
// getDefaultSenderId(app) is the gcm_defaultSenderId of the app's google-services values
// (null when the app has none).
package com.google.firebase.iid;

import com.google.firebase.FirebaseApp;

public class Metadata {
    public static String getDefaultSenderId(FirebaseApp app) {
        return app.getGcmSenderId();
    }
}
