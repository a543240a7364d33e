// Stand-in for Play In-App Review's ReviewManager. The review sheet belongs to the Play Store app,
// which this host lacks: a request gives a ReviewInfo, and launching the flow completes without
// showing anything, as the Play library does when it may not show the sheet.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {
    private final Context context;

    ReviewManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo(context.getPackageName()));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("PlayCore", "Review flow for " + reviewInfo.packageName + " ends without a review sheet.");
        return Tasks.forResult(null);
    }
}
