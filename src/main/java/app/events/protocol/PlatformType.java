/*
 * Enumerates client platforms, each paired with a fixed integer code; UNKNOWN_OS takes zero.
 */
package app.events.protocol;

public enum PlatformType {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int code;
    private PlatformType(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
