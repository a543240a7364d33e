/*
 * Enumerates event types, each paired with a fixed integer code exposed by getCode.
 */
package app.events.protocol;

public enum EventType {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final int code;
    private EventType(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
