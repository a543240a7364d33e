// Stand-in for Firebase Remote Config's settings task under its obfuscated name: kind 1 applies the
// settings O6.g_2 to the remote config (what setConfigSettingsAsync runs on the config's executor).
package L6

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.Callable

class i_2(
    private val kind: Int,
    private val remoteConfig: FirebaseRemoteConfig,
    private val settings: O6.g_2
) : Callable<Void?> {
    override fun call(): Void? {
        when (kind) {
            1 -> remoteConfig.setConfigSettings(
                FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(settings.a).build()
            )
            else -> throw IllegalArgumentException("Unknown remote config task $kind")
        }
        return null
    }
}
