/*
 * Reacts to two values that the splash screen delivers, chosen by index: an onboarding variant and
 * a network availability flag. Both paths read the FIRST_OPEN preference, which counts as true
 * when it is unset, and they act on opposite values of it. So on a first launch only the variant
 * path navigates, and afterwards only the network path does. An IllegalArgumentException from the
 * NavController, such as for a destination the current one cannot reach, is logged instead of
 * crashing.
 */
package app.ui

import android.os.Bundle
import android.util.Log
import androidx.navigation.fragment.NavHostFragment
import app.sticker.OnboardingVariant
import prefs.AppPrefs
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.SplashFragment

class SplashFragmentCallback(val fragment: SplashFragment, val index: Int) : (Any?) -> Any {
    override fun invoke(o: Any?): Any {
        val fragment = fragment
        when (index) {
            0 -> {
                val t = o as OnboardingVariant?
                if (AppPrefs.sharedPreferences.getBoolean("FIRST_OPEN", true)) {
                    // A null variant maps to -1; otherwise the variant's ordinal is translated
                    // through the switch map. Only the mapped values 1 and 2 navigate, to the
                    // first-time tutorial or the normal tutorial. The value -1 and any other value
                    // reach the throwing branch.
                    when (if (t == null) -1 else TutorialTypeSwitchMap.typeOrdinalMap[t.ordinal]) {
                        1 -> {
                            try {
                                val controller = NavHostFragment.findNavController(fragment)
                                val sociall_startTutorial_fragment2 = R.id.first_time_tutorial
                                val bundle = Bundle()
                                controller.navigate(sociall_startTutorial_fragment2, bundle, null)
                            } catch (e: IllegalArgumentException) {
                                Log.e("SPLASH_FRAGMENT", e.message.toString())
                            }
                        }
                        2 -> {
                            try {
                                val controller = NavHostFragment.findNavController(fragment)
                                val sociall_tutorial_fragment = R.id.normal_tutorial
                                val bundle = Bundle()
                                controller.navigate(sociall_tutorial_fragment, bundle, null)
                            } catch (e: IllegalArgumentException) {
                                Log.e("SPLASH_FRAGMENT", e.message.toString())
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            else -> {
                // The cast throws if the value is null or is not a Boolean.
                val isNetworkAvailable = o as Boolean
                if (isNetworkAvailable && !AppPrefs.sharedPreferences.getBoolean("FIRST_OPEN", true)) {
                    try {
                        val controller = NavHostFragment.findNavController(fragment)
                        val bundle = Bundle()
                        controller.navigate(R.id.display_menu_activity, bundle, null)
                    } catch (e: IllegalArgumentException) {
                        Log.e("SPLASH_FRAGMENT", e.message.toString())
                    }
                }
            }
        }
        // Unit is returned because the callback type must produce Any.
        return Unit
    }
}
