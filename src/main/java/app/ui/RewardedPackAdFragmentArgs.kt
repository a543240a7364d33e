/*
 * Typed navigation arguments for the rewarded pack ad screen, rebuilt from the Bundle passed by
 * the navigation action.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class RewardedPackAdFragmentArgs(
    val exportTypeArg: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RewardedPackAdFragmentArgs {
            // The class loader is set before any read, so unparcelling uses the app's classes.
            bundle.setClassLoader(RewardedPackAdFragmentArgs::class.java.classLoader)
            val __exportType : String?
            if (bundle.containsKey("exportTypeArg")) {
                __exportType = bundle.getString("exportTypeArg")
                if (__exportType == null) {
                    throw IllegalArgumentException("Argument \"exportTypeArg\" is marked as non-null but was passed a null value.")
                }
            } else {
                __exportType = "WHATSAPP"
            }
            return RewardedPackAdFragmentArgs(__exportType)
        }
    }
}
