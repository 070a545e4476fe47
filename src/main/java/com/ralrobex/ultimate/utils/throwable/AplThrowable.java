/*
 * Carries a failure with a code and a sub-code beside the message from CustomThrowable.
 */
package com.ralrobex.ultimate.utils.throwable;

public final class AplThrowable extends CustomThrowable {
    public final String message;
    public final int code;
    public final int subCode;

    public AplThrowable(String message, int code, int subCode) {
        super(message);
        this.message = message;
        this.code = code;
        this.subCode = subCode;
    }

    @Override
    public final String getMessage() {
        return message;
    }

}
