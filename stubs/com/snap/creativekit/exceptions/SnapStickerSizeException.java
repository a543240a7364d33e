// Stand-in for Snap Creative Kit's SnapStickerSizeException
// (com.snap.creativekit.exceptions.SnapStickerSizeException): thrown when a sticker file is too
// large to send.
package com.snap.creativekit.exceptions;

public class SnapStickerSizeException extends Exception {
    public SnapStickerSizeException(String message) {
        super(message);
    }
}
