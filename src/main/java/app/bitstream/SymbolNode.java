/*
 * A chain link holding a value and its bit width, both narrowed to short; emit passes the pair to
 * data.b and ignores parsed.
 */
package app.bitstream;

import l7.a_2;

public final class SymbolNode extends ParseNode {
    public final short value;
    public final short length;

    public SymbolNode(ParseNode parent, int value, int length) {
        super(parent);
        this.value = (short) value;
        this.length = (short) length;
    }

    @Override
    public final void emit(a_2 data, byte[] parsed) {
        data.b(value, length);
    }

    @Override
    public final String toString() {
        int shift = (1 << length);
        // The extra leading 1 bit keeps leading zeros. For example, value 5 with width 4 gives
        // 10101, shown as <0101>.
        int encoded = shift | ((shift - 1) & value);
        return '<' + Integer.toBinaryString(shift | encoded).substring(1) +'>';
    }
}
