/*
 * Receives a JSON action from the web bridge and checks that it names both a type and an action.
 * It answers the caller through WindVaneBridge, and for one particular type hands the action and
 * its payload array to VideoCommandDispatcher. Every reply is a JSON object holding a numeric code
 * (codeSuccess 0 or codeFailure 1) and a message, Base64-encoded without line wraps. A single
 * shared instance is created by the nested holder class.
 */
package com.anythink.expressad.video.bt.bridge;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;
import android.util.Base64;

import com.anythink.expressad.atsignalcommon.windvane.WindVaneBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoBridgeHandler {
    private String tag =StringDecoder.decode("");
    private static final String label = StringDecoder.decode("");
    public int codeSuccess = 0;
    public int codeFailure = 1;

    /**
     * The marker byte is ignored; this constructor only lets the holder reach the private one.
     */
    public VideoBridgeHandler(byte marker) {
        this();
    }

    public static VideoBridgeHandler getInstance() {

        return VideoBridgeHandler.VideoBridgeHandlerHolder.getInstance();
    }

    /**
     * A null actionInfo throws inside the try and is answered as a failure carrying the exception
     * message.
     */
    public final void handle(Object thizObj, JSONObject actionInfo) {
        try {
            if (TextUtils.isEmpty(actionInfo.toString())) {
                sendResult(codeFailure, StringDecoder.decode(""), thizObj);

                return;
            }

            String type = actionInfo.optString(StringDecoder.decode(""));
            String action = actionInfo.optString(StringDecoder.decode(""));

            if (TextUtils.isEmpty(type)
                    || TextUtils.isEmpty(action)) {
                sendResult(codeFailure, StringDecoder.decode(""), thizObj);
                return;
            }

            JSONArray payloadArray = actionInfo.optJSONArray(StringDecoder.decode(""));
            JSONObject payloadObject = actionInfo.optJSONObject(StringDecoder.decode(""));


            if (payloadObject != null && !TextUtils.isEmpty(payloadObject.toString())) {
                payloadObject.optInt(StringDecoder.decode(""), 0);
            }

            // Success is reported before dispatching, so the caller gets it even when the
            // dispatcher later sends its own failure reply for the same call.
            sendResult(codeSuccess, StringDecoder.decode(""), thizObj);

            // Dispatch happens only when type matches the second decoded value, ignoring case, and
            // not the first. Any other type ends after the success reply.
            if (!type.equalsIgnoreCase(StringDecoder.decode(""))
                    && type.equalsIgnoreCase(StringDecoder.decode(""))) {
                VideoCommandDispatcher.getInstance().dispatch(thizObj, action, payloadArray);
            }

        } catch (Exception e) {

            e.getMessage();
            sendResult(codeFailure, e.getMessage(), thizObj);
        } catch (Throwable e) {

            e.getMessage();
            sendResult(codeFailure, e.getMessage(), thizObj);
        }
    }

    private VideoBridgeHandler() {
    }

    private static void sendResult(int code, String message, Object o) {
        try {
            JSONObject jsonObject = new JSONObject();


            jsonObject.put(StringDecoder.decode(""), code);
            jsonObject.put(StringDecoder.decode(""), message);
            // The callback receives the Base64 text of the JSON rather than raw JSON. Encoding or
            // bridge errors are swallowed, so in that case no reply reaches the caller.
            WindVaneBridge.getInstance().invokeCallback(o, Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP));

        } catch (JSONException e) {
            e.getMessage();
        } catch (Throwable e) {
            e.getMessage();
        }
    }


    /**
     * Static initialization of this class builds the instance on the first call to getInstance.
     */
    public static final class VideoBridgeHandlerHolder {
        private static VideoBridgeHandler INSTANCE;

            static {
                INSTANCE = new VideoBridgeHandler((byte) 0);
            }

        private VideoBridgeHandlerHolder() {
        }

        public static VideoBridgeHandler getInstance() {
            return INSTANCE;
        }
    }

}
