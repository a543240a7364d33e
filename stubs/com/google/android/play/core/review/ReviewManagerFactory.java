// Stand-in for Play In-App Review's ReviewManagerFactory: the review manager of the app.
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager(context);
    }
}
