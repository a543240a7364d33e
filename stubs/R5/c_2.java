// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics), under the
// obfuscated name the app calls. The app reaches it as a component of the Firebase app; a is its
// CrashlyticsCore, whose data collection settings the app switches on.
package R5;

import com.google.firebase.FirebaseApp;
import V5.n_2;

public class c_2 {
    public final n_2 a;

    c_2(FirebaseApp app) {
        this.a = new n_2(app);
    }
}
