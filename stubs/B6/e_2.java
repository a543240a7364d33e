// Stand-in for Firebase Instance ID's Metadata, under the obfuscated name the app calls:
// g(app) = getDefaultSenderId, the gcm_defaultSenderId of the app's google-services values
// (null when the app has none).
package B6;

import com.google.firebase.FirebaseApp;

public class e_2 {
    public static String g(FirebaseApp app) {
        return app.getGcmSenderId();
    }
}
