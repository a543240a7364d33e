// Stand-in for Snap Creative Kit's SnapSticker, under the obfuscated name the app calls: a = the
// sticker image file, b = width and c = height in dp.
package V8;

import java.io.File;

public class b_2 {
    public final File a;
    public float b;
    public float c;

    public b_2(File file) {
        this.a = file;
    }
}
