// Part of the Google Mobile Ads stand-in: answers every ad request. The stand-in has no ad server,
// so each request ends, on the main thread, the way an unfilled one does: with a "No fill." error.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AdLoads {
    private AdLoads() {
    }

    public static <AdT> void request(String adUnitId, AdRequest request, AdLoadCallback<AdT> callback) {
        if (request == null || callback == null) {
            throw new IllegalArgumentException("AdRequest and AdLoadCallback must not be null.");
        }
        LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.",
                "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("Ads", "Ad failed to load for " + adUnitId + ": " + error);
            callback.onAdFailedToLoad(error);
        });
    }
}
