/*
 * Carries the catImageId navigation argument of the special gift paywall, read from a Bundle with
 * a fallback of 1 when the key is absent.
 */
package app.dialogs

import android.os.Bundle
import androidx.navigation.NavArgs

data class SpecialGiftPaywallArgs(val catImageId: Int) : NavArgs {
    override fun toString(): String =
        "SpecialGiftEditorPaywallDialogArgs(catImageId=" + catImageId + ')'

    companion object {
        @kotlin.jvm.JvmStatic
        fun fromBundle(bundle: Bundle): SpecialGiftPaywallArgs {
            bundle.classLoader = SpecialGiftPaywallArgs::class.java.classLoader
            return SpecialGiftPaywallArgs(
                if (bundle.containsKey("catImageId")) {
                    bundle.getInt("catImageId")
                } else {
                    // Example: an empty bundle gives SpecialGiftPaywallArgs(catImageId=1); a
                    // bundle holding catImageId 4 gives 4.
                    1
                })
        }
    }
}
