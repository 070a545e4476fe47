/*
 * Carries an ad failure with a numeric error code beside the message from CustomThrowable.
 */
package com.ralrobex.ultimate.utils.throwable;

public final class AdThrowable extends CustomThrowable {
    public final String message;
    public final int errorCode;

    public AdThrowable(String message, int errorCode) {
        super(message);
        this.message = message;
        this.errorCode = errorCode;
    }

    @Override
    public final String getMessage() {
        return message;
    }

}
