package app.config

import android.util.Log
import app.paywall.MainViewModel
import app.sticker.OnboardingVariant
import com.braritor.datastorage.model.remoteConfig.ItemBanner
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Runs when fetchAndActivate completes. Kind 23 (MainViewModel) reads the home banners and the
 * onboarding variant from the active remote config values, also when the fetch failed, so the last
 * active values still apply: `banners` fills banners (the banners shown to free users),
 * `premium_banners` fills premiumBanners (those shown to subscribers) and `onboarding_variant`
 * picks the first tutorial.
 */
class ConfigCompleteListener(
    private val kind: Int,
    private val viewModel: MainViewModel,
    private val remoteConfig: FirebaseRemoteConfig
) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        when (kind) {
            23 -> {
                if (!task.isSuccessful) {
                    Log.w(TAG, "Remote config fetch failed, keeping the active values", task.exception)
                }
                viewModel.banners.value = readBanners(BANNERS)
                viewModel.premiumBanners.value = readBanners(PREMIUM_BANNERS)
                viewModel.onboardingVariant.value = OnboardingVariant.fromValue(remoteConfig.getString(ONBOARDING_VARIANT))
            }
            else -> throw IllegalArgumentException("Unknown config listener kind $kind")
        }
    }

    /** The banners stored as a JSON array under [key]; none when the value is empty or malformed. */
    private fun readBanners(key: String): ArrayList<ItemBanner> {
        val json = remoteConfig.getString(key)
        if (json.isBlank()) {
            return ArrayList()
        }
        val adapter: JsonAdapter<List<ItemBanner>> = Moshi.Builder().build()
            .adapter(Types.newParameterizedType(List::class.java, ItemBanner::class.java))
        return try {
            ArrayList(adapter.fromJson(json) ?: emptyList())
        } catch (e: Exception) {
            Log.e(TAG, "Malformed $key in remote config", e)
            ArrayList()
        }
    }

    companion object {
        private const val TAG = "ConfigCompleteListener"
        const val BANNERS = "banners"
        const val PREMIUM_BANNERS = "premium_banners"
        const val ONBOARDING_VARIANT = "onboarding_variant"
    }
}
