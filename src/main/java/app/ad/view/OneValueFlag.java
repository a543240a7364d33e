/*
 * Immutable pair of an int code and an enabled flag, with shared enabled instances for codes 1 and
 * 0.
 */
package app.ad.view;

public final class OneValueFlag {
    public static final OneValueFlag ONE_VALUE;
    public static final OneValueFlag ZERO_VALUE;
    public final int code;
    public final boolean enabled;

    static {
        ONE_VALUE = new OneValueFlag(1, true);
        ZERO_VALUE = new OneValueFlag(0, true);
    }

    public OneValueFlag(int code, boolean enabled) {
        super();
        this.code = code;
        this.enabled = enabled;
    }
}
