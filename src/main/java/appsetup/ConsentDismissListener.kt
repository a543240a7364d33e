/*
 * Ends the consent form flow. A form error is only logged as a warning, and ads start whenever the
 * consent state allows requests, with or without an error.
 */
package appsetup

import android.util.Log
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.braritor.emojiup.emoji.avatar.MainActivity

/**
 * After the consent form is dismissed, initializes ads if the user has consented.
 */
class ConsentDismissListener(
    private val activity: MainActivity,
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        if (error != null) {
            Log.w(
                activity.logTag,
                String.format(
                    "%s: %s",
                    error.errorCode,
                    error.message,
                ),
            )
        }
        // Checked even after an error, so a form that failed still lets ads start if consent
        // already allows requests.
        if (activity.consentInformation.canRequestAds()) {
            activity.initAds()
        }
    }
}
