// Stand-in for UMP's ConsentForm: the dismissal listener of the consent form.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
