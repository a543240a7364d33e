// Stand-in for Snap Creative Kit's SnapLiveCameraContent: content that opens Snapchat's live camera.
package com.snap.creativekit.models;

public class SnapLiveCameraContent extends SnapContent {
    @Override
    public String getDeeplinkPath() {
        return "camera";
    }
}
