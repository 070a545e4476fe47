/*
 * Maps call names to handlers that answer JSON requests by reading from, or forwarding to, a
 * controller, and pushes accelerometer and gyroscope readings back to it as events. The controller
 * is held only weakly, so every handler and sensor listener resolves it again on each use and does
 * nothing once it has been collected. The handler table is filled once, in the constructor, and
 * dispatch looks a name up, runs the handler and turns any thrown error into a logged null result.
 * Sensor listeners are attached by the start handlers through SensorHelper and stay attached until
 * a stop handler or unregisterSensors removes them.
 */
package com.bytedance.sdk.openadsdk.device;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsBridge {
    /**
     * Taken from the controller at construction and held strongly, so sensor and vibration calls
     * still have a context after the controller itself is gone.
     */
    private Context context;
    /**
     * Filled only by registerHandlers; if two registrations produce the same key, the later put
     * replaces the earlier handler.
     */
    private Map<String, JsHandler> handlers = new HashMap<>();
    /**
     * Weak so the bridge does not keep the controller alive; read it only through
     * resolveController.
     */
    private WeakReference<BridgeController> controllerRef;

    /**
     * Sends each accelerometer reading to the controller as one event whose object holds the three
     * axis values.
     */
    private SensorEventListener accelListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Drops readings from any other sensor type this listener might be attached to.
            if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }
            // Resolved per event because the controller may be collected between readings;
            // readings arriving after that are dropped.
            BridgeController controller = resolveController();
            if (controller == null) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // JSON or send failures are swallowed so nothing is thrown back out of the sensor
            // callback.
            try {
                JSONObject data = new JSONObject();
                data.put(StringDecoder.decode(""), x);
                data.put(StringDecoder.decode(""), y);
                data.put(StringDecoder.decode(""), z);
                controller.sendEvent(StringDecoder.decode(""), data);
            } catch (Throwable e) {
                // ignore
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    };

    /**
     * Same flow as the accelerometer listener, but the angular rates are converted from radians to
     * degrees before sending.
     */
    private SensorEventListener gyroListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
                return;
            }
            BridgeController controller = resolveController();
            if (controller == null) {
                return;
            }
            // For example, 1.0 rad/s becomes about 57.3 degrees/s; the result is narrowed back to
            // float.
            float x = (float) Math.toDegrees(event.values[0]);
            float y = (float) Math.toDegrees(event.values[1]);
            float z = (float) Math.toDegrees(event.values[2]);
            try {
                JSONObject data = new JSONObject();
                data.put(StringDecoder.decode(""), x);
                data.put(StringDecoder.decode(""), y);
                data.put(StringDecoder.decode(""), z);
                controller.sendEvent(StringDecoder.decode(""), data);
            } catch (Throwable e) {
                // ignore
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    };

    /**
     * Input may be null; a null return means no result, and thrown errors are caught by dispatch.
     */
    public interface JsHandler {
        JSONObject handle(JSONObject data) throws Throwable;
    }

    /**
     * The controller must be non-null because getContext is called on it directly; the handler
     * table is complete before the constructor returns.
     */
    public JsBridge(BridgeController controller) {
        this.context = controller.getContext();
        this.controllerRef = new WeakReference<>(controller);
        registerHandlers();
    }

    /**
     * Null either when no reference was set or when the controller has been collected.
     */
    private BridgeController resolveController() {
        WeakReference<BridgeController> ref = controllerRef;
        if (ref == null) {
            return null;
        }
        return ref.get();
    }

    /**
     * Null when the controller is gone or when the controller itself returns no callback.
     */
    private BridgeCallback resolveCallback() {
        BridgeController controller = resolveController();
        if (controller == null) {
            return null;
        }
        return controller.getCallback();
    }

    /**
     * Returns the live key view of the handler map, not a copy.
     */
    public Set<String> getHandlerNames() {
        return handlers.keySet();
    }

    private void registerHandlers() {
        // Returns the controller's info object unchanged, or null without a controller.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) {
                BridgeController controller = resolveController();
                if (controller == null) {
                    return null;
                }
                return controller.getInfoJson();
            }
        });
        // Builds a description with two fixed entries, an array of every registered call name
        // (this one included), the host fields and then the controller's extra parameters merged
        // in flat.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                JSONObject result = new JSONObject();
                result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                result.put(StringDecoder.decode(""), StringDecoder.decode(""));

                JSONArray callsArr = new JSONArray();
                Set<String> calls = getHandlerNames();
                for (String call : calls) {
                    callsArr.put(call);
                }
                result.put(StringDecoder.decode(""), callsArr);

                BridgeController controller = resolveController();
                if (controller != null) {
                    result.put(StringDecoder.decode(""), controller.getHostName());
                    result.put(StringDecoder.decode(""), controller.getHostVersion());
                    result.put(StringDecoder.decode(""), controller.getHostId());
                    result.put(StringDecoder.decode(""), controller.getHostChannel());
                    result.put(StringDecoder.decode(""), controller.getHostType());

                    Map<String, String> extras = controller.getExtraParams();
                    Set<String> keys = extras.keySet();
                    // Extras are put after the fixed entries, so an extra whose key matches an
                    // earlier key overwrites it, since JSONObject.put replaces.
                    for (String key : keys) {
                        String val = extras.get(key);
                        result.put(key, val);
                    }
                }
                return result;
            }
        });
        // Returns three fixed entries and ignores both the input and the controller.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                JSONObject result = new JSONObject();
                result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                return result;
            }
        });
        // Passes the request payload to the callback; the result is always null, whether or not a
        // callback exists.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) {
                BridgeCallback callback = resolveCallback();
                if (callback == null) {
                    return null;
                }
                callback.onRequest(data);
                return null;
            }
        });
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) {
                BridgeCallback callback = resolveCallback();
                if (callback == null) {
                    return null;
                }
                callback.onResult(data);
                return null;
            }
        });
        // Unlike the handlers above, this returns an empty object rather than null when the
        // controller is gone.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeController controller = resolveController();
                if (controller == null) {
                    return new JSONObject();
                }
                JSONObject result = new JSONObject();
                result.put(StringDecoder.decode(""), controller.getStatusValue());
                return result;
            }
        });
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeController controller = resolveController();
                if (controller == null) {
                    return new JSONObject();
                }
                JSONObject result = new JSONObject();
                result.put(StringDecoder.decode(""), controller.getModeValue());
                return result;
            }
        });
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeController controller = resolveController();
                if (controller == null) {
                    return new JSONObject();
                }
                return controller.getDataJson();
            }
        });
        // Rate defaults to 2 when there is no input or the field is absent or not an int;
        // SensorHelper further replaces any value outside 0..3 with 2. The result code is 0 on
        // success, or -2 plus the exception text if a call here throws.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                JSONObject result = new JSONObject();
                try {
                    int rate = 2;
                    if (data != null) {
                        rate = data.optInt(StringDecoder.decode(""), 2);
                    }
                    SensorHelper.registerAccelerometer(context, accelListener, rate);
                    result.put(StringDecoder.decode(""), 0);
                } catch (Throwable e) {
                    LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
                    result.put(StringDecoder.decode(""), -2);
                    result.put(StringDecoder.decode(""), e.toString());
                }
                return result;
            }
        });
        // Detaches the accelerometer listener and reports 0, or -2 with the exception text on
        // failure.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                JSONObject result = new JSONObject();
                try {
                    SensorHelper.unregisterListener(context, accelListener);
                    result.put(StringDecoder.decode(""), 0);
                } catch (Throwable e) {
                    LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
                    result.put(StringDecoder.decode(""), -2);
                    result.put(StringDecoder.decode(""), e.toString());
                }
                return result;
            }
        });
        // Same rate handling and result codes as the accelerometer start handler, applied to the
        // gyroscope listener.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                JSONObject result = new JSONObject();
                try {
                    int rate = 2;
                    if (data != null) {
                        rate = data.optInt(StringDecoder.decode(""), 2);
                    }
                    SensorHelper.registerGyroscope(context, gyroListener, rate);
                    result.put(StringDecoder.decode(""), 0);
                } catch (Throwable e) {
                    LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
                    result.put(StringDecoder.decode(""), -2);
                    result.put(StringDecoder.decode(""), e.toString());
                }
                return result;
            }
        });
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                JSONObject result = new JSONObject();
                try {
                    SensorHelper.unregisterListener(context, gyroListener);
                    result.put(StringDecoder.decode(""), 0);
                } catch (Throwable e) {
                    LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
                    result.put(StringDecoder.decode(""), -2);
                    result.put(StringDecoder.decode(""), e.toString());
                }
                return result;
            }
        });
        // SensorHelper.vibrate has no catch of its own, so any error from it lands here and is
        // reported as -2.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                JSONObject result = new JSONObject();
                try {
                    SensorHelper.vibrate(context);
                    result.put(StringDecoder.decode(""), 0);
                } catch (Throwable e) {
                    LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
                    result.put(StringDecoder.decode(""), -2);
                    result.put(StringDecoder.decode(""), e.toString());
                }
                return result;
            }
        });
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeController controller = resolveController();
                if (controller == null) {
                    return null;
                }
                return controller.getStateJson();
            }
        });
        // Triggers the controller's action notification; always returns null.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeController controller = resolveController();
                if (controller == null) {
                    return null;
                }
                controller.notifyAction();
                return null;
            }
        });
        // Does nothing and returns null, but its name is still listed by the call-list handler.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                return null;
            }
        });
        // Needs both a controller and input; the type is null when the field is absent, and params
        // is null when that field is missing or not an object.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeController controller = resolveController();
                if (controller == null) {
                    return null;
                }
                if (data == null) {
                    return null;
                }
                String type = data.optString(StringDecoder.decode(""), null);
                JSONObject params = data.optJSONObject(StringDecoder.decode(""));
                controller.handleMessage(type, params);
                return null;
            }
        });
        // This and the forwarding handlers below pass the raw input, possibly null, to a
        // controller method and always return null.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeController controller = resolveController();
                if (controller == null) {
                    return null;
                }
                controller.processData(data);
                return null;
            }
        });
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeController controller = resolveController();
                if (controller == null) {
                    return null;
                }
                controller.processEvent(data);
                return null;
            }
        });
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeController controller = resolveController();
                if (controller == null) {
                    return null;
                }
                controller.processCommand(data);
                return null;
            }
        });
        // Returns the controller's result object unchanged, or null without a controller.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeController controller = resolveController();
                if (controller == null) {
                    return null;
                }
                return controller.getResultJson();
            }
        });
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeController controller = resolveController();
                if (controller == null) {
                    return null;
                }
                controller.notifyFinish();
                return null;
            }
        });
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeController controller = resolveController();
                if (controller == null) {
                    return null;
                }
                controller.processPayload(data);
                return null;
            }
        });
    }

    /**
     * Without this, both listeners stay attached to the shared SensorManager after the controller
     * is collected and keep receiving readings that they then drop.
     */
    public void unregisterSensors() {
        SensorHelper.unregisterListener(context, accelListener);
        SensorHelper.unregisterListener(context, gyroListener);
    }

    /**
     * Null is returned for an unknown name, for a handler that gives no result and for a handler
     * that throws, so callers cannot tell these cases apart.
     */
    public JSONObject dispatch(String call, JSONObject data) {
        try {
            JsHandler handler = handlers.get(call);
            if (handler == null) {
                return null;
            }
            return handler.handle(data);
        } catch (Throwable e) {
            LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
            return null;
        }
    }
}
