/*
 * Carries a user property's name, origin and value to the owner's AnalyticsListener when the task
 * runs. execute wraps the value in an ActivityRef and passes the startTime inherited from
 * TimedTask.
 */
package app.analytics;

import android.os.RemoteException;

public final class SetUserPropertyTask extends TimedTask {
    public final ActivityHolder owner;
    public final String name;
    public final String origin;
    public final boolean trusted;
    public final Object value;

    public SetUserPropertyTask(ActivityHolder activityHolder, String str, String str2, Object obj) {
        super(activityHolder, true);
        this.owner = activityHolder;
        this.name = str;
        this.origin = str2;
        this.value = obj;
        // trusted is not a constructor parameter, so every task built here sends true.
        this.trusted = true;
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsListener analyticsListener = this.owner.listener;
        // Null is checked on the local copy, which is then used for the call.
        Analytics.Preconditions.checkNotNull(analyticsListener);
        AnalyticsListener analyticsListener2 = analyticsListener;
        String str = this.name;
        String str2 = this.origin;
        Object obj = this.value;
        ActivityRefs.ActivityRef activityRef = new ActivityRefs.ActivityRef(obj);
        boolean z = this.trusted;
        long j = this.startTime;
        analyticsListener2.setUserProperty(str, str2, activityRef, z, j);
    }
}
