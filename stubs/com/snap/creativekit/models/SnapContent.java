// Stand-in for Snap Creative Kit's SnapContent: what is sent to Snapchat, a sticker, a caption and an
// attachment URL.
package com.snap.creativekit.models;

public abstract class SnapContent {
    private SnapSticker snapSticker;
    private String captionText;
    private String attachmentUrl;

    public abstract String getDeeplinkPath();

    public SnapSticker getSnapSticker() {
        return snapSticker;
    }

    public void setSnapSticker(SnapSticker snapSticker) {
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
