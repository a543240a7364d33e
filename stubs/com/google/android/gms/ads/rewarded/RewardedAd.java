// Stand-in for Google Mobile Ads' RewardedAd: load asks for an ad (see AdLoads, which fills
// requests with the stand-in ad below); a loaded ad is shown once over an activity and, watched to
// its end, reports the earned reward (one "reward") to the listener given to show.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoads;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            RewardedAdLoadCallback loadCallback) {
        AdLoads.request(adUnitId, adRequest, loadCallback, () -> new Served(adUnitId));
    }

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    private static final class Served extends RewardedAd {
        private final String adUnitId;
        private FullScreenContentCallback callback;
        private boolean shown;

        Served(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public FullScreenContentCallback getFullScreenContentCallback() {
            return callback;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            boolean first = !shown;
            shown = true;
            RewardItem reward = new RewardItem() {
                @Override
                public String getType() {
                    return "reward";
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            };
            AdLoads.show(adUnitId, callback, first, listener == null ? null : () -> listener.onUserEarnedReward(reward));
        }
    }
}
