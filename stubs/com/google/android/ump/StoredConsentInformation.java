// Part of the UMP stand-in: consent information stored in the app's preferences. Until the first
// update the status is UNKNOWN; an update stores NOT_REQUIRED (the stand-in serves no consent
// region) and reports success on the main thread. Ads may be requested once consent is not
// required or obtained.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

final class StoredConsentInformation implements ConsentInformation {
    private static final String KEY = "consent_status";

    private final SharedPreferences preferences;

    StoredConsentInformation(Context context) {
        preferences = context.getApplicationContext()
                .getSharedPreferences("com.google.android.ump", Context.MODE_PRIVATE);
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            preferences.edit().putInt(KEY, ConsentStatus.NOT_REQUIRED).apply();
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    @Override
    public int getConsentStatus() {
        return preferences.getInt(KEY, ConsentStatus.UNKNOWN);
    }

    @Override
    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
    }
}
