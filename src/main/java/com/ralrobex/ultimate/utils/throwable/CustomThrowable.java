/*
 * Base throwable that keeps its message in its own field and returns it from getMessage.
 */
package com.ralrobex.ultimate.utils.throwable;

public class CustomThrowable extends Throwable {
    public final String message;

    /**
     * The implicit super() leaves Throwable's own message null, so the getMessage override is what
     * makes toString and logs show the text.
     */
    public CustomThrowable(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

}
