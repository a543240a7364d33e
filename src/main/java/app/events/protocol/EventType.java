package app.events.protocol;

import app.encoding.CodedEnum;

/**
 * Each constant exposes a fixed integer code via getCode; zero means unknown.
 */
public enum EventType implements CodedEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final int code;
    private EventType(final int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }
}
