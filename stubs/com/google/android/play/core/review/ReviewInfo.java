// Stand-in for Play In-App Review's ReviewInfo: the token of one review request, for one app.
package com.google.android.play.core.review;

public class ReviewInfo {
    final String packageName;

    ReviewInfo(String packageName) {
        this.packageName = packageName;
    }
}
