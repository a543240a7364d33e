package appsetup

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.braritor.emojiup.emoji.avatar.MainActivity

/**
 * Called when the ads SDK has finished initializing; the status is not used.
 */
class AdInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        val s = MainActivity.zeroValue
    }
}
