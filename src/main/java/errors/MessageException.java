package errors;

import common.BaseException;

/**
 * Exception that only hands its message to BaseException.
 */
public final class MessageException extends BaseException {

    public MessageException(String str) {
        super(str);
    }
}
