/*
 * Operations offered to callers: logging events, setting and reading user and conditional
 * properties and default event parameters, managing the user identifier and session, and reading
 * app IDs, origin, limits and last event time.
 */
package app.analytics2;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementApi {
    List getConditionalUserProperties(String str, String str2);

    Map getUserProperties(String str, String str2, boolean z);

    void logEvent(String str, String str2, Bundle bundle);

    void setDefaultEventParameters(Bundle bundle);

    void setUserProperty(String str, String str2, Bundle bundle);

    void setUserIdentifier(String userId);

    void resetSession(String cause);

    String getAppId();

    String getAppInstanceId();

    String getGmpAppId();

    int getMaxUserProperties(String str);

    long getLastEventTime();

    String getOrigin();
}
