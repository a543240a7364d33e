/*
 * Immutable cost-tracking states for a parse whose output is a chain of ParseNode links, each new
 * node pointing back at the previous chain. Every operation returns a new state carrying the
 * longer chain, the current mode, the count of pending literal bytes and the running bit total.
 * advance grows a run by one byte, endMatch closes the run into an OffsetNode, and switchMode and
 * addDistance append symbol nodes.
 */
package app.bitstream;

public final class ParseState {
    public static final ParseState START = new ParseState(ParseNode.EMPTY,
            0, 0, 0);

    public final ParseNode node;
    public final int mode;
    public final int bytes;
    public final int bits;

    public ParseState(ParseNode node, int mode, int bytes, int bits) {
        this.node = node;
        this.mode = mode;
        this.bytes = bytes;
        this.bits = bits;
    }

    // == Output operations ===========================================================================
    public final ParseState advance(int index) {
        int bits = this.bits, mode = this.mode;
        ParseNode node = this.node;
        // Modes 4 and 2 switch to mode 0 first
        if ((mode == 4) || (mode == 2)) {
            // SWITCH_CODES entries pack the code in the low 16 bits and its bit width above them.
            // The width is stored in the node and also added to bits.
            int lstate = CostTables.SWITCH_CODES[mode][0];
            node = new SymbolNode(node, lstate & 0xFFFF, lstate >> 16);
            mode = 0;
            bits += lstate >> 16;
        }

        // Add the bit cost of one more byte
        int bytes = this.bytes;
        // The byte added when bytes is 0 or 31 costs 18 bits, at 62 it costs 9, and any other
        // costs 8. So a run of 3 bytes from empty adds 18 + 8 + 8 = 34.
        bits += (bytes == 0) || (bytes == 31) ? 18
                    : (bytes == 62) ? 9 : 8;

        ParseState digested = new ParseState(node, mode, bytes + 1, bits);
        // Longest possible run reached, end it here
        if ((bytes + 1) == 2078) {
            return digested.endMatch(index + 1);
        } else {
            return digested;
        }
    }

    // == State operations ============================================================================
    public final ParseState endMatch(int index) {
        // Nothing to end without pending bytes
        final int matchLength = this.bytes;
        if (matchLength == 0) {
            return this;
        }

        // Bits stay as they are because advance already counted every byte. With bytes 3 and index
        // 10, the node covers start 7 with length 3.
        return new ParseState(new OffsetNode(node, index - matchLength, matchLength),
                mode, 0, bits);
    }

    public final boolean canTransitionTo(ParseState other) {
        // True when this state's bits, plus the switch width to other's mode, plus 10 more if
        // other has pending bytes and this state has none or more, do not exceed other's bits.
        int trans = CostTables.SWITCH_CODES[mode][other.mode] >> 16;
        int tcost = this.bits + trans;

        // Handle match shift
        int obytes = other.bytes;
        if ((obytes > 0) && ((bytes == 0) || (bytes > obytes))) {
            tcost += 10;
        }

        // Check margin
        return tcost <= other.bits;
    }

    public final ParseState switchMode(int newMode, int op) {
        // Ops take 4 bits in mode 2 and 5 bits in every other mode.
        final int opWidth = (newMode == 2) ? 4 : 5;
        int bits = this.bits;
        ParseNode node = this.node;

        // Switch to the new mode first if needed
        if (newMode != this.mode) {
            int state = CostTables.SWITCH_CODES[mode][newMode];
            node = new SymbolNode(node, state & 0xFFFF, state >> 16);
            bits += state >> 16;
        }

        // Append the value
        node = new SymbolNode(node, op, opWidth);
        // The result has no pending bytes, and its bits grow by any switch width plus opWidth.
        return new ParseState(node, newMode, 0, bits + opWidth);
    }

    public final ParseState addDistance(int footerOp, int extra) {
        // Emit code
        final int lengthWidth = (this.mode == 2) ? 4 : 5;
        int footerBits = CostTables.SHIFT_CODES[this.mode][footerOp];
        ParseNode node = new SymbolNode(
                new SymbolNode(this.node, footerBits, lengthWidth),
                extra, 5);

        return new ParseState(node, mode, 0, bits + lengthWidth + 5);
    }

    @Override
    public final String toString() {
        return String.format("%s bits=%d bytes=%d",
                CostTables.MODE_NAMES[mode], bits, bytes);
    }
}
