// Stand-in for Google's User Messaging Platform (UMP) entry point. The consent information is kept
// per app in its preferences. The stand-in serves no consent region, so an update finds consent
// not required, and no form ever needs showing: loadAndShowConsentFormIfRequired reports the
// (absent) form as dismissed without error, on the main thread.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new StoredConsentInformation(context);
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation information = getConsentInformation(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (information.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INTERNAL_ERROR,
                        "No consent form is available."));
            } else {
                listener.onConsentFormDismissed(null);
            }
        });
    }
}
