/*
 * A contract for taking motion events, exposing signals and touch data as JSON, and resetting.
 */
package app.ads;

import android.view.MotionEvent;

import org.json.JSONObject;

public interface TouchEventListener {
    void onTouchEvent(MotionEvent motionEvent);

    JSONObject getSignalsJson();

    JSONObject getTouchData();

    void reset();
}
