// Stand-in for Firebase Crashlytics' CrashlyticsCore, under the obfuscated name the app calls.
// b is its DataCollectionArbiter.
package V5;

import E5.g_2;
import C.e_2;

public class n_2 {
    public final e_2 b;

    public n_2(g_2 app) {
        this.b = new e_2(app);
    }
}
