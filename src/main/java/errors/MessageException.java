package errors;



/**
 * Exception that only hands its message to Exception.
 */
public final class MessageException extends Exception {

    public MessageException(String str) {
        super(str);
    }
}
