/*
 * Decrements the active count kept for one key in a TimerTracker. When the count reaches zero, it
 * logs how long that key was timed, and once no key is left it logs the time since the last tick.
 * The key and timestamp are captured at construction, so the timestamp is the moment of the
 * decrement, not of execution.
 */
package app.analytics2;

import app.datamatrix.BarcodeHelper;

public final class ActivityCountDecrementTask
    implements Runnable
{

    @Override
    public final void run()
    {
        TimerTracker timertracker = owner;
        String s = key;
        long l = timestamp;
        timertracker.ensureInitialized();
        Validation.Preconditions.checkNotEmpty(s);
        // A missing count means a decrement with no matching start; it is reported and no state
        // changes.
        Integer integer = (Integer)timertracker.totalTimes.getOrDefault(s, null);
        if (integer == null)
        {
            timertracker.core.getLogger().errors.error(BarcodeHelper.lookup(""), s);
        } else
        {
            // One token is shared by the per-key and the overall log calls below.
            TimedToken timedtoken = timertracker.core.getUploader().createToken(false);
            int i = integer.intValue() - 1;
            // Example: a stored count of 1 becomes 0, so the key is dropped; with a start of 1000
            // and a timestamp of 4000, the logged time is 3000. A stored count of 3 simply becomes
            // 2.
            if (i == 0)
            {
                timertracker.totalTimes.remove(s);
                Long startValue = (Long)timertracker.startTimes.getOrDefault(s, null);
                if (startValue == null)
                {
                    timertracker.core.getLogger().errors.log(BarcodeHelper.lookup(""));
                } else
                {
                    long startTime = startValue.longValue();
                    timertracker.startTimes.remove(s);
                    timertracker.logTimerEvent(s, l - startTime, timedtoken);
                }
                if (timertracker.totalTimes.isEmpty())
                {
                    long lastTick = timertracker.lastTickTime;
                    // Zero marks an unset tick, so it is reported rather than logging a duration
                    // measured from zero.
                    if (lastTick == 0L)
                    {
                        timertracker.core.getLogger().errors.log(BarcodeHelper.lookup(""));
                    } else
                    {
                        timertracker.logDuration(l - lastTick, timedtoken);
                        timertracker.lastTickTime = 0L;
                    }
                }
            } else
            {
                timertracker.totalTimes.put(s, i);
            }
        }
    }

    public ActivityCountDecrementTask(TimerTracker timertracker, String s, long l)
    {
        owner = timertracker;
        key = s;
        timestamp = l;
    }

    public final TimerTracker owner;
    public final String key;
    public final long timestamp;
}
