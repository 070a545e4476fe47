/*
 * Turns an HttpError into a display text. describe reads the error's state and, when a network
 * response is attached, its HTTP status code, then picks one decoded text per state through a
 * switch. If the error is null, the starting text is returned. If the switch throws, the trace
 * goes to standard error and the text held at that moment is returned.
 */
package com.anythink.expressad.foundation.net.constants;

import app.datamatrix.BarcodeHelper;

import com.anythink.expressad.foundation.common.net.error.HttpError;

/**
 * 错误状态 → 文案 的映射
 */
public final class ErrorMessages {

    /**
     * Values compared against HttpError.state in describe. STATE_NONE is the only negative one,
     * and STATE_2 and STATE_13 to STATE_15 share the default branch with any unlisted state.
     */
    public static final int STATE_NONE = -2;
    public static final int STATE_1  = 1;
    public static final int STATE_2  = 2;
    public static final int STATE_3  = 3;
    public static final int STATE_4  = 4;
    public static final int STATE_5  = 5;
    public static final int STATE_6  = 6;
    public static final int STATE_7  = 7;
    public static final int STATE_8  = 8;
    public static final int STATE_9  = 9;
    public static final int STATE_10 = 10;
    public static final int STATE_11 = 11;
    public static final int STATE_12 = 12;
    public static final int STATE_13 = 13;
    public static final int STATE_14 = 14;
    public static final int STATE_15 = 15;

    /**
     * 根据错误状态和网络响应，返回对应的文案
     */
    public static String describe(final HttpError error) {

        // Starting text, returned unchanged for a null error, for STATE_1, and when an exception
        // is thrown before any branch assigns a new text.
        String message = BarcodeHelper.decode("");

            if (error != null) {
                try {
                    final int state = error.state;
                    // Without a network response the code is taken as 0, which the STATE_6 and
                    // STATE_7 branches treat as no code to show.
                    final int statusCode = error.networkResponse != null
                            ? error.networkResponse.statusCode : 0;

                    switch (state) {
                        case STATE_NONE :
                            message = BarcodeHelper.decode("");
                            break;

                        case STATE_1 :
                            // 保留初始文案
                            break;

                        case STATE_3 :
                            message = BarcodeHelper.decode("");
                            break;

                        case STATE_4 :
                            message = BarcodeHelper.decode("");
                            break;

                        case STATE_5 :
                            message = BarcodeHelper.decode("");
                            break;

                        case STATE_6 :
                            // A non-zero status is appended to the text as a number, so 404 gives
                            // the decoded prefix followed by 404. A code of 0 selects the text
                            // without a number.
                            message = statusCode != 0 ? BarcodeHelper.decode("") + statusCode : BarcodeHelper.decode("");
                            break;

                        case STATE_7 :
                            message = statusCode != 0 ? BarcodeHelper.decode("") + statusCode : BarcodeHelper.decode("");
                            break;

                        case STATE_8 :
                            message = BarcodeHelper.decode("");
                            break;

                        case STATE_9 :
                        // STATE_9 and STATE_12 fall through to one shared text.
                        case STATE_12 :
                            message = BarcodeHelper.decode("");
                            break;

                        case STATE_10 :
                            message = BarcodeHelper.decode("");
                            break;

                        case STATE_11 :
                            message = BarcodeHelper.decode("");
                            break;

                        case STATE_2 :
                        case STATE_13 :
                        case STATE_14 :
                        case STATE_15 :
                        default:
                            message = BarcodeHelper.decode("");
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        return message;
    }
}
