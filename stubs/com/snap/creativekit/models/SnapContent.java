// Stand-in for Snap Creative Kit's SnapContent: what is sent to Snapchat, a sticker, a caption and an
// attachment URL.
package com.snap.creativekit.models;

import V8.b_2;

public abstract class SnapContent {
    private b_2 snapSticker;
    private String captionText;
    private String attachmentUrl;

    public abstract String getDeeplinkPath();

    public b_2 getSnapSticker() {
        return snapSticker;
    }

    public void setSnapSticker(b_2 snapSticker) {
        this.snapSticker = snapSticker;
    }

    public String getCaptionText() {
        return captionText;
    }

    public void setCaptionText(String captionText) {
        this.captionText = captionText;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }
}
