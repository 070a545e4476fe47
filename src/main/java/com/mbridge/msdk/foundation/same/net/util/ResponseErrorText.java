/*
 * Turns a RequestError into a readable message chosen by its errorCode, adding the HTTP status or
 * the raw response body for a few codes.
 */
package com.mbridge.msdk.foundation.same.net.util;

import app.datamatrix.BarcodeHelper;

import com.mbridge.msdk.foundation.same.net.error.RequestError;
import com.mbridge.msdk.foundation.same.net.e.CommonResponse;

public final class ResponseErrorText {
    public static String describeError(RequestError requestError) {
        String defaultText = BarcodeHelper.decode("");
        // A null error returns the default text, the same result as code 1 or any exception.
        if (requestError == null) {
            return defaultText;
        }
        try {
            int errorCode = requestError.errorCode;
            CommonResponse commonResponse = requestError.response;
            // Without a response the status counts as 0, which makes codes 6 and 7 fall back to
            // their text without a number.
            int statusCode = commonResponse != null ? commonResponse.statusCode : 0;
            switch (errorCode) {
                case -2:
                    return BarcodeHelper.decode("");
                case 1:
                    return defaultText;
                case 2:
                    return BarcodeHelper.decode("");
                case 3:
                    return BarcodeHelper.decode("");
                case 4:
                    return BarcodeHelper.decode("");
                case 5:
                    return BarcodeHelper.decode("");
                case 6:
                    // For example, status 404 gives the fixed prefix followed by 404.
                    if (statusCode != 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(BarcodeHelper.decode(""));
                        sb.append(statusCode);
                        return sb.toString();
                    }
                    return BarcodeHelper.decode("");
                case 7:
                    if (statusCode != 0) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(BarcodeHelper.decode(""));
                        sb2.append(statusCode);
                        return sb2.toString();
                    }
                    return BarcodeHelper.decode("");
                case 8:
                    return BarcodeHelper.decode("");
                case 9:
                    return BarcodeHelper.decode("");
                case 10:
                    return BarcodeHelper.decode("");
                case 11:
                    return BarcodeHelper.decode("");
                case 12:
                    return BarcodeHelper.decode("");
                // new String(byte[]) decodes the body bytes with the platform default charset.
                case 13:
                    // The raw response body is used as the message when present
                    return commonResponse != null ? commonResponse.data != null ? new String(commonResponse.data) : BarcodeHelper.decode("") : BarcodeHelper.decode("");
                case 14:
                    return BarcodeHelper.decode("");
                case 15:
                    return BarcodeHelper.decode("");
                // Unknown codes get their own fallback string rather than defaultText.
                default:
                    return BarcodeHelper.decode("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultText;
    }
}
