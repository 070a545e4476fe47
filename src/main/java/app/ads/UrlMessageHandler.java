/*
 * Handles web view messages by type. Type 0 reads an action from the map and either records a
 * timed event in the web view's EventTimer or adds a parameter to it. Any other type resets the
 * view's touch listener. Timed events are also stored by name in the adapter's map, so a later
 * event can refer back to an earlier one by label.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.zzt;

import java.util.Map;

/**
 * 实现{@link GmsgListener}接口，
 * 重写{@link #onEvent(Object, Map)}：type 为 0 时根据 map 中的 action 记录事件或参数到{@link EventTimer}，
 * 否则重置{@link TouchEventListener}
 */

public final class UrlMessageHandler implements GmsgListener {

    /**
     * 0 selects event recording, and every other value selects touch-listener reset.
     */
    public final int type;

    public UrlMessageHandler(int type) {
        this.type = type;
    }


    @Override
    public final void onEvent(Object source, Map map) {
        AdWebView webView;

        String actionStr;
        String event;
        String label;
        String timeStr;

        switch (this.type) {
            case 0:
                String actionKey = Strings.StringDecoder.decode("");
                webView = (AdWebView) source;
                // The source must be an AdWebView, and the action is looked up under a decoded
                // key.
                actionStr = (String) map.get(actionKey);
                // An action matching none of the three decoded constants does nothing.
                if (Strings.StringDecoder.decode("").equals(actionStr)) {
                    event = (String) map.get(Strings.StringDecoder.decode(""));

                    label = (String) map.get(Strings.StringDecoder.decode(""));

                    timeStr = (String) map.get(Strings.StringDecoder.decode(""));

                    // Both the event name and the time must be non-empty, and a warning is logged
                    // otherwise.
                    if (TextUtils.isEmpty(event)) {
                        LogUtil.warn(Strings.StringDecoder.decode(""));
                    } else if (TextUtils.isEmpty(timeStr)) {
                        LogUtil.warn(Strings.StringDecoder.decode(""));
                    } else {
                        long parsedTime;
                        long currentTime;
                        long elapsedRealtime;
                        // Only parseLong can throw NumberFormatException here, and then nothing is
                        // recorded. The parsed time is shifted to the elapsed base. For example,
                        // parsed 12_500, current 12_000 and elapsed 3_000 give 3_500.
                        try {
                            parsedTime = Long.parseLong(timeStr);
                            currentTime = zzt.zzB().A();
                            elapsedRealtime = zzt.zzB().elapsedRealtime();
                        } catch (NumberFormatException e) {
                            LogUtil.logWarnThrowable(Strings.StringDecoder.decode(""), e);
                            return;
                        }

                        // Convert the wall-clock time to the elapsed-realtime base.
                        long diff = parsedTime - currentTime + elapsedRealtime;

                        // An empty or missing label is replaced by a decoded default before the
                        // lookup.
                        if (TextUtils.isEmpty(label)) {
                            label = Strings.StringDecoder.decode("");
                        }

                        AdzTypeAdapter adapter = webView.getAdapter();
                        EventTimer eventTimer = (EventTimer) adapter.primary;
                        // Finds the node stored under label by an earlier event. If none exists,
                        // nothing is added to the timer.
                        TraceNode snapshot = (TraceNode) ((Map) adapter.secondary).get(label);
                        String[] params = {event};

                        // With or without a match, the event is then stored under its own name
                        // with the shifted time, for later events to use as label.
                        if (snapshot != null) {
                            eventTimer.addEvent(snapshot, diff, params);
                        }

                        ((Map) adapter.secondary).put(event, new TraceNode(diff, null, null));
                    }
                } else if (Strings.StringDecoder.decode("").equals(actionStr)) {
                    // This action needs only the event value, which is added to the timer under a
                    // decoded parameter name.
                    event = (String) map.get(Strings.StringDecoder.decode(""));

                    if (TextUtils.isEmpty(event)) {
                        LogUtil.warn(Strings.StringDecoder.decode(""));
                    } else {
                        ((EventTimer) webView.getAdapter().primary).addParam(Strings.StringDecoder.decode(""), event);
                    }
                } else if (Strings.StringDecoder.decode("").equals(actionStr)) {

                    // This action needs both the event and the label values, and a warning is
                    // logged for whichever is empty first.
                    event = (String) map.get(Strings.StringDecoder.decode(""));

                    label = (String) map.get(Strings.StringDecoder.decode(""));

                    if (TextUtils.isEmpty(label)) {
                        LogUtil.warn(Strings.StringDecoder.decode(""));
                    } else if (TextUtils.isEmpty(event)) {
                        LogUtil.warn(Strings.StringDecoder.decode(""));
                    } else {
                        EventTimer eventTimer = (EventTimer) webView.getAdapter().primary;
                        // event is passed as the parameter name and label as its value.
                        eventTimer.addParam(event, label);
                    }
                }

                break;

            default:

                // The map is ignored, and a view with no touch listener is left unchanged.
                webView = (AdWebView) source;

                TouchEventListener touchEventListener = webView.getTouchListener();

                if (touchEventListener != null) {
                    touchEventListener.reset();
                }

        }
    }

}
