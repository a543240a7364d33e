// Stand-in for Firebase Crashlytics' CrashlyticsCore, under the obfuscated name the app calls.
// b is its DataCollectionArbiter.
package V5;

import com.google.firebase.FirebaseApp;
import C.e_2;

public class n_2 {
    public final e_2 b;

    public n_2(FirebaseApp app) {
        this.b = new e_2(app);
    }
}
