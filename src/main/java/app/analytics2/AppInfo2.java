/*
 * Captures an application context and an optional session start time. When a source property is
 * given, it also copies that source's origin, referrer, campaign, enabled flag, time-to-live and
 * client id, plus one boolean read from its extras, into mutable fields. Without a source, only
 * the context and start time are set and enabled stays true.
 */
package app.analytics2;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.analytics.ConditionalUserProperty;
import app.datamatrix.BarcodeHelper;
import app.analytics2.Validation;

public final class AppInfo2 {

    // fields
    public final Context appContext;

    @Nullable
    public final Long sessionStart;

    @Nullable
    public String clientId;

    @Nullable
    public String origin;

    @Nullable
    public String campaign;

    @Nullable
    public ConditionalUserProperty sourceData;

    public long timeToLive;

    @Nullable
    public String referrer;

    @Nullable
    public Boolean extrasFlag;

    public boolean enabled;

    // methods
    public AppInfo2(Context context, @Nullable ConditionalUserProperty source, @Nullable Long startTime) {
        // Defaults to true so an instance built without a source stays enabled; a source
        // overwrites it below.
        this.enabled = true;

        Validation.checkNotNull(context);

        // Keeps the application-wide context instead of the passed one, and the check after it
        // rejects a context whose application context is null.
        Context parentContext = context.getApplicationContext();
        Validation.checkNotNull(parentContext);
        this.appContext = parentContext;
        this.sessionStart = startTime;

        if (source != null) {
            this.sourceData = source;
            this.origin = source.origin;
            this.referrer = source.referrer;
            this.campaign = source.campaign;
            this.enabled = source.enabled;
            this.timeToLive = source.timeToLive;
            this.clientId = source.clientId;

            Bundle extras = source.extras;
            if (extras != null) {
                // The flag defaults to true when the extras lack the key, and extrasFlag stays
                // null when the source carries no extras bundle.
                this.extrasFlag = extras.getBoolean(BarcodeHelper.lookup(""), true);
            }
        }
    }
}
