package appsetup

import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.braritor.emojiup.emoji.avatar.MainActivity

/**
 * Answers the consent information update: on success the consent form is shown if one is required,
 * and its dismissal is handled by ConsentDismissListener; a failure is only logged.
 */
class ConsentListener(
    private val activity: MainActivity,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentDismissListener(activity))
    }

    override fun onConsentInfoUpdateFailure(error: FormError) {
        Log.w(activity.logTag, String.format("%s: %s", error.errorCode, error.message))
    }
}
