// Stand-in for Firebase Remote Config's entry point under the obfuscated name MainActivity uses:
// E5.b_2.t() is FirebaseRemoteConfig.getInstance().
package E5

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object b_2 {
    @JvmStatic
    fun t(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}
