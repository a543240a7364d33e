// Stand-in for Firebase Remote Config under the obfuscated name MainActivity uses: O6.b_2 is
// FirebaseRemoteConfig.
package O6

typealias b_2 = com.google.firebase.remoteconfig.FirebaseRemoteConfig
