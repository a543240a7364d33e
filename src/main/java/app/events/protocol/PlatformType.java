package app.events.protocol;

import app.encoding.CodedEnum;

/**
 * Each constant exposes a fixed integer code via getCode; UNKNOWN_OS is zero.
 */
public enum PlatformType implements CodedEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int code;
    private PlatformType(final int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }
}
