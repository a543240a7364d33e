// Stand-in for Snap Creative Kit's SnapStickerSizeException, under the obfuscated name the app
// calls: thrown when a sticker file is too large to send.
package L6;

public class x_2 extends Exception {
    public x_2(String message) {
        super(message);
    }
}
