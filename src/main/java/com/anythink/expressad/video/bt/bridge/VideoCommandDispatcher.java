/*
 * Runs playback commands from the web bridge on registered AnythinkBTVideoView instances. Views
 * are kept in a static map keyed by campaign id through register and unregister, so a view must be
 * registered before a command for it arrives. dispatch reads the campaign id from the first
 * element of the argument array and looks up the view. It then calls play, pause, stop, setVolume
 * or setPlaybackParams, depending on which decoded action name matches. Only failures are reported
 * back, as Base64-encoded JSON through WindVaneBridge; a command that reaches its view sends no
 * reply from here.
 */
package com.anythink.expressad.video.bt.bridge;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;
import android.util.Base64;

import com.anythink.expressad.atsignalcommon.windvane.WindVaneBridge;
import com.anythink.expressad.video.bt.module.AnythinkBTVideoView;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCommandDispatcher {
    private String tag = StringDecoder.decode("");
    /**
     * Shared by all instances and not synchronized. Registering again with the same id replaces
     * the earlier view but keeps its original insertion position.
     */
    private static LinkedHashMap<String, AnythinkBTVideoView>
            viewRegistry = new LinkedHashMap<>();

    private static final String emptyString = "";
    public int codeSuccess = 0;
    public int codeFailure = 1;

    public static VideoCommandDispatcher getInstance() {

        return VideoCommandDispatcherHolder.getInstance();
    }

    public static void register(String campaignId, AnythinkBTVideoView videoView) {
        viewRegistry.put(campaignId, videoView);
    }

    public static void unregister(String campaignId) {
        viewRegistry.remove(campaignId);
    }

    /**
     * Each argument element is an object carrying a type string, an integer tag and a value under
     * decoded keys. The tag defaults to 7 when absent, which never matches the 0 or 3 that the
     * checks require.
     */
    public final void dispatch(Object o, String action, JSONArray jsonArray) {
        try {
            String campaignId = emptyString;
            if (jsonArray != null
                    && jsonArray.length() > 0) {
                JSONObject firstObject = jsonArray.optJSONObject(0);

                if (firstObject != null) {
                    String type = firstObject.optString(StringDecoder.decode(""));
                    int intValue = firstObject.optInt(StringDecoder.decode(""), 7);
                    if (StringDecoder.decode("").equalsIgnoreCase(type)
                            && intValue == 0) {
                        // The campaign id is taken only from element 0 and only when its tag is 0.
                        // Otherwise it stays empty and the call fails just below.
                        campaignId = firstObject.optString(StringDecoder.decode(""));
                    }
                }

            }

            if (TextUtils.isEmpty(campaignId)) {
                sendResult(this.codeFailure, StringDecoder.decode(""), o);
                return;
            }

            // A registered key mapped to null passes this check and is caught by the null test in
            // each branch.
            if (!viewRegistry.containsKey(campaignId)) {
                sendResult(this.codeFailure, StringDecoder.decode(""), o);
                return;
            }


            // Action names are compared, ignoring case, against decoded names in order. The first
            // match wins, and an action that matches none gets a failure reply.
            if (StringDecoder.decode("").equalsIgnoreCase(action)) {
                AnythinkBTVideoView videoView = viewRegistry.get(campaignId);
                if (videoView != null) {
                    videoView.play();
                } else {
                    sendResult(this.codeFailure, StringDecoder.decode(""), o);
                }

            } else if (StringDecoder.decode("").equalsIgnoreCase(action)) {
                AnythinkBTVideoView videoView = viewRegistry.get(campaignId);
                if (videoView != null) {
                    videoView.pause();
                } else {
                    sendResult(this.codeFailure, StringDecoder.decode(""), o);
                }

            } else if (StringDecoder.decode("").equalsIgnoreCase(action)) {
                AnythinkBTVideoView videoView = viewRegistry.get(campaignId);
                if (videoView != null) {
                    videoView.stop();
                } else {
                    sendResult(this.codeFailure, StringDecoder.decode(""), o);
                }

            } else if (StringDecoder.decode("").equalsIgnoreCase(action)) {
                // Volume needs at least three elements: left comes from element 1 and right from
                // element 2, each used only when its tag is 3. With only two elements both stay 0,
                // so the view gets setVolume(0, 0).
                float left = 0.0f;
                float right = 0.0f;
                if ((jsonArray != null
                        && jsonArray.length() > 2)) {
                    JSONObject leftObject = jsonArray.optJSONObject(1);
                    JSONObject rightObject = jsonArray.optJSONObject(2);
                    if (leftObject != null) {
                        String type = leftObject.optString(StringDecoder.decode(""));
                        int intValue = leftObject.optInt(StringDecoder.decode(""), 7);
                        if (StringDecoder.decode("").equalsIgnoreCase(type)
                                && intValue == 3) {
                            // optDouble returns NaN when the value field is missing, and the cast
                            // to float keeps NaN.
                            left = (float) leftObject.optDouble(StringDecoder.decode(""));
                        }
                    }
                    if (rightObject != null) {
                        String type = rightObject.optString(StringDecoder.decode(""));
                        int intValue = rightObject.optInt(StringDecoder.decode(""), 7);
                        if (StringDecoder.decode("").equalsIgnoreCase(type)
                                && intValue == 3) {
                            right = (float) rightObject.optDouble(StringDecoder.decode(""));
                        }
                    }
                }

                {
                    AnythinkBTVideoView videoView = viewRegistry.get(campaignId);
                    if (videoView != null) {
                        videoView.setVolume(left, right);
                    } else {

                        sendResult(this.codeFailure, StringDecoder.decode(""), o);
                    }
                }
            } else if (StringDecoder.decode("").equalsIgnoreCase(action)) {
                // Speed defaults to 1.0 and is read from element 1 only when its tag is 3; for
                // example, a tag of 0 leaves playback at 1.0.
                float speed = 1.0f;
                if (jsonArray != null && jsonArray.length() > 1) {
                    JSONObject speedObj = jsonArray.optJSONObject(1);
                    if (speedObj != null) {
                        String type = speedObj.optString(StringDecoder.decode(""));
                        int intValue = speedObj.optInt(StringDecoder.decode(""), 7);

                        if (StringDecoder.decode("").equalsIgnoreCase(type)
                                && intValue == 3) {
                            speed = (float) speedObj.optDouble(StringDecoder.decode(""));
                        }
                    }
                }

                {
                    AnythinkBTVideoView anythinkBTVideoView = viewRegistry.get(campaignId);
                    if (anythinkBTVideoView != null) {
                        anythinkBTVideoView.setPlaybackParams(speed);
                    } else {
                        sendResult(this.codeFailure, StringDecoder.decode(""), o);
                    }
                }
            } else {
                sendResult(this.codeFailure, StringDecoder.decode(""), o);
            }

        } catch (Throwable e) {


            e.getMessage();
            // Errors from the view calls or from JSON access are reported as a decoded prefix
            // followed by the exception message.
            sendResult(this.codeFailure, StringDecoder.decode("") + e.getMessage(), o);
        }
    }

    /**
     * Uses the same reply format as VideoBridgeHandler: a two-field JSON object, Base64-encoded
     * with NO_WRAP, passed with the caller object to WindVaneBridge.
     */
    private static void sendResult(int code, String message, Object o) {
        try {
            JSONObject jsonObject = new JSONObject();


            jsonObject.put(StringDecoder.decode(""), code);
            jsonObject.put(StringDecoder.decode(""), message);
            WindVaneBridge.getInstance().invokeCallback(o, Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP));

        } catch (JSONException e) {
            e.getMessage();
        } catch (Throwable e) {
            e.getMessage();
        }
    }


    /**
     * Holds one eagerly created dispatcher. The view map is static, so every instance shares it
     * anyway.
     */
    public static final class VideoCommandDispatcherHolder {
        private static VideoCommandDispatcher INSTANCE = new VideoCommandDispatcher();

        private VideoCommandDispatcherHolder() {
        }

        public static VideoCommandDispatcher getInstance() {
            return VideoCommandDispatcher.VideoCommandDispatcherHolder.INSTANCE;
        }
    }
}
