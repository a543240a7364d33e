/*
 * Static helpers for a bit-level encoder. One calls out.b over concentric rings and a few corner
 * cells around a center. One packs bits into fixed-width words and passes them through a q_2
 * encoder chosen by word size. One rewrites words so that no output word is all zeros or all ones.
 */
package app.bitstream;

import l7.a_2;
import l7.b_2;
import y1.q_2;

public abstract class PatternUtil {
    public static final int[] EMPTY_INTS = { };

    public static void markFinderPattern(b_2 out, int center, int size) {
        // Concentric square rings, one on every second distance from the center
        for (int n = 0; n < size; n += 2) {
            int min = center - n;
            int max = center + n;
            for (int i = min; i <= max; i++) {
                out.b(i, min);
                out.b(i, max);
                out.b(min, i);
                out.b(max, i);
            }
        }

        // Orientation marks at three of the corners
        int ml = center - size;
        out.b(ml, ml);
        out.b(ml + 1, ml);
        out.b(ml, ml + 1);
        out.b(center + size, ml);
        out.b(center + size, ml + 1);
        out.b(center + size, center + size - 1);
    }

    // == Error correction ============================================================================
    public static a_2 encodeWords(a_2 data, int bitCount, int wordSize) {
        // Number of whole data words. Trailing bits that don't fill a word are never read; limit
        // below gets the same value.
        final int imcount = data.c / wordSize;

        // Construct encoder
        final q_2 ecc;
        // Each supported word size selects its own m7.a_2 field for the encoder. Any other size
        // throws IllegalArgumentException.
        switch (wordSize) {
            case 4: ecc = new q_2(m7.a_2.j); break;
            case 6: ecc = new q_2(m7.a_2.i); break;
            case 8: ecc = new q_2(m7.a_2.l); break;
            case 10: ecc = new q_2(m7.a_2.h); break;
            case 12: ecc = new q_2(m7.a_2.g); break;
            default: throw new IllegalArgumentException("Unsupported word size " + wordSize);
        }

        // Allocate storage for codewords
        final int count = bitCount / wordSize;
        final int[] codewords = new int[count];
        final int limit = data.c / wordSize;

        // Gather input codewords
        for (int i = 0; i < limit; i++) {
            int value = 0;
            for (int j = 0; j < wordSize; j++) {
                // Bits are packed most significant first: bit j of a word lands at position
                // wordSize - j - 1.
                value |= data.e(i * wordSize + j) ? (1 << (wordSize - j - 1)) : 0;
            }
            codewords[i] = value;
        }

        // Encode ECC codewords
        ecc.i(count - imcount, codewords);

        // Prepend padding
        final int pwords = bitCount % wordSize;
        final a_2 output = new a_2();
        output.b(0, pwords);

        // Encode output
        for (int codeword : codewords) {
            output.b(codeword, wordSize);
        }
        return output;
    }

    public static a_2 stuffBits(a_2 data, int wordSize) {
        a_2 output = new a_2();
        final int size = data.c;

        for (int i = 0; i < size; i += wordSize) {
            // Read inputs
            int word = 0;
            for (int j = 0; j < wordSize; j++) {
                // Positions past the end read as 1, so a final partial word is padded with ones.
                if ((i + j >= size) || data.e(i + j)) {
                    word |= (1 << (wordSize - 1 - j));
                }
            }
            // Clearing the lowest bit means the tests below look only at the upper wordSize - 1
            // bits.
            int masked = word & ((1 << wordSize) - 2);

            // When the upper bits are all 1 or all 0, the low bit is forced to 0 or 1. Then i
            // steps back one, so the replaced input bit starts the next word and this pass
            // consumes only wordSize - 1 bits. With wordSize 6, 111111 becomes 111110 and 000000
            // becomes 000001.
            if (masked == ((1 << wordSize) - 2)) {
                output.b(masked, wordSize);
                i -= 1;
            } else if (masked == 0) {
                output.b(word | 1, wordSize);
                i -= 1;
            } else {
                output.b(word, wordSize);
            }
        }
        return output;
    }
}
