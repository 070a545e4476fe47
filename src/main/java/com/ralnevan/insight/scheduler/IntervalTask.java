/*
 * Polls for a session id and hands it to the session holder once one is available. If the holder
 * already has a session, the task stops without rescheduling; an empty id, or one equal to a fixed
 * decoded value, makes it reschedule itself after its interval.
 */
package com.ralnevan.insight.scheduler;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnevan.insight.AppInsight;
import com.ralnevan.insight.util.DebugLog;

public class IntervalTask extends ScheduledTask {

    public IntervalTask(Handler handler, long delay, long interval) {
        super(handler, delay, interval);
    }

    @Override
    public void run() {
        if (AppInsight.getSessionHolder().hasSession()) {
            return;
        }

        String sessionId = AppInsight.getCommonParams().getSessionId();
        if (!TextUtils.isEmpty(sessionId) && !StringDecoder.decode("").equals(sessionId)) {
            AppInsight.getSessionHolder().setSessionId(sessionId);
            DebugLog.logDebug((Object)(StringDecoder.decode("") + sessionId));
        } else {
            // no id yet, try again later
            reschedule(getInterval());
            DebugLog.logDebug((Object)StringDecoder.decode(""));
        }
    }
}
