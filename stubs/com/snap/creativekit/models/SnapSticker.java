// Stand-in for Snap Creative Kit's SnapSticker (com.snap.creativekit.models.SnapSticker): the
// sticker image file, with its width and height in dp.
package com.snap.creativekit.models;

import java.io.File;

public class SnapSticker {
    private final File stickerFile;
    private float width;
    private float height;

    public SnapSticker(File stickerFile) {
        this.stickerFile = stickerFile;
    }

    public File getStickerFile() {
        return stickerFile;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
