/*
 * Enumerates message types, each paired with a fixed integer code; UNKNOWN takes code zero.
 */
package app.events.protocol;

public enum MessageType {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    public final int code;
    private MessageType(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
