// Part of the Google Mobile Ads stand-in: answers every ad request and plays every shown ad, on the
// main thread and with no network. The stand-in's ad server fills each request with a stand-in ad.
// It keeps a private noFill flag that nothing in the app reads or writes (only test code sets it):
// while it is set, requests end the way unfilled ones do, with a "No fill." error.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Supplier;

public final class AdLoads {
    private static final String TAG = "Ads";
    private static final String DOMAIN = "com.google.android.gms.ads";

    private static boolean noFill = false;

    private AdLoads() {
    }

    public static <AdT> void request(String adUnitId, AdRequest request, AdLoadCallback<AdT> callback,
            Supplier<AdT> ads) {
        if (request == null || callback == null) {
            throw new IllegalArgumentException("AdRequest and AdLoadCallback must not be null.");
        }
        boolean filled = !noFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                Log.i(TAG, "Ad loaded for " + adUnitId + ".");
                callback.onAdLoaded(ads.get());
            } else {
                LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", DOMAIN);
                Log.i(TAG, "Ad failed to load for " + adUnitId + ": " + error);
                callback.onAdFailedToLoad(error);
            }
        });
    }

    /**
     * Plays a full-screen ad: it shows, makes its impression, grants the reward (rewarded ads only)
     * once watched, and is closed, each step reported to the ad's content callback. An ad shows
     * once; a second show fails.
     */
    public static void show(String adUnitId, FullScreenContentCallback callback, boolean firstShow,
            Runnable reward) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!firstShow) {
            main.post(() -> {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, "The ad has already been shown.", DOMAIN));
                }
            });
            return;
        }
        main.post(() -> {
            Log.i(TAG, "Ad shown for " + adUnitId + ".");
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
        });
        main.post(() -> {
            if (reward != null) {
                reward.run();
            }
            Log.i(TAG, "Ad closed for " + adUnitId + ".");
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
