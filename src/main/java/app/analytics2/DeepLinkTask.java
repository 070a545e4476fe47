/*
 * Runnable that, on the scheduler thread, either logs a fixed reset event or turns a stored
 * pending link into an event named after the link's path. In both branches the pending link is
 * cleared and the hour preference is reset to zero. If the state is inactive, the task returns
 * before either of these happens.
 */
package app.analytics2;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class DeepLinkTask implements Runnable {
    public final AppEventProcessor owner;

    public DeepLinkTask(AppEventProcessor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DeepLinkState state = owner.measurementHelper;
        Scheduler executor = state.components.getExecutor();
        executor.assertRunning();
        if(!state.isActive())
            return;
        if(state.isReset()) {
            state.components.getActivityTracker().pendingLink.set(null);
            Bundle extras = new Bundle();
            extras.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            extras.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            extras.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            extras.putLong(StringDecoder.decode(""), 1L);
            state.components.getLifecycleTracker().logEvent(StringDecoder.decode(""), StringDecoder.decode(""), extras);
        } else {
            String link = state.components.getActivityTracker().pendingLink.get();
            if(TextUtils.isEmpty(link))
                state.components.getLogger().warnLogger.warn(StringDecoder.decode(""));
            else {
                // The stored value is floored to whole hours, then one hour is subtracted:
                // 7,200,000 gives 3,600,000, and 5,400,000 gives 0 because the division truncates.
                long nextWakeUp = 3600000L * (
                        (state.components.getActivityTracker().hourPref.getValue() / 3600000L) - 1L);
                Uri uri = Uri.parse(link);
                Pair<String, Bundle> dlEvent = new Pair<>(uri.getPath(), new Bundle());
                // Each query parameter becomes a string entry; for a repeated name,
                // getQueryParameter keeps only the first value.
                for(String paramName : uri.getQueryParameterNames())
                    ((Bundle) dlEvent.second).putString(paramName, uri.getQueryParameter(paramName));
                ((Bundle) dlEvent.second).putLong(StringDecoder.decode(""), nextWakeUp);
                // A link without a path falls back to a fixed event name.
                String deepLinkEvent = dlEvent.first != null ? dlEvent.first : StringDecoder.decode("");
                state.components.getLifecycleTracker().logEvent(deepLinkEvent, StringDecoder.decode(""), (Bundle) dlEvent.second);
            }
            state.components.getActivityTracker().pendingLink.set(null);
        }
        state.components.getActivityTracker().hourPref.setValue(0L);
    }
}
