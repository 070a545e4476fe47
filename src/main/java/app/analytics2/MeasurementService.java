/*
 * Binder interface to the measurement service, covering events, user properties, conditional
 * properties, consent, reset and upload. Every method declares RemoteException because the call
 * can cross a process boundary. AnalyticsServiceClient.createServiceInterface supplies instances,
 * either a same-process implementation or a MeasurementServiceProxy. Most calls take AppMetadata
 * to identify the app they act for.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import java.util.List;

public interface MeasurementService extends IInterface {
    List getConditionalProperties(String str, @Nullable String str2, @Nullable String str3) throws RemoteException;

    List getConditionalPropertiesFiltered(@Nullable String str, @Nullable String str2, AppMetadata appMetadata) throws RemoteException;

    /**
     * May return null, so callers must handle a missing instance id.
     */
    @Nullable
    String getAppInstanceId(AppMetadata appMetadata) throws RemoteException;

    /**
     * May return null instead of bytes, so callers must check the result before using it.
     */
    @Nullable
    byte[] computeEventBytes(EventParcel eventParcel, String str) throws RemoteException;

    void logEvent(EventParcel eventParcel, AppMetadata appMetadata) throws RemoteException;

    List getUserProperties(@Nullable String str, @Nullable String str2, boolean z, AppMetadata appMetadata) throws RemoteException;

    /**
     * Unlike getUserProperties, this form takes a leading string in place of AppMetadata.
     */
    List getUserPropertiesFiltered(String str, @Nullable String str2, @Nullable String str3, boolean z) throws RemoteException;

    void initialize(AppMetadata appMetadata) throws RemoteException;

    void registerListener(UserAttribute userProperty, AppMetadata appMetadata) throws RemoteException;

    void resetData(AppMetadata appMetadata) throws RemoteException;

    void setConditionalProperty(ConditionalProperty conditionalUserProperty, AppMetadata appMetadata) throws RemoteException;

    void setConsent(Bundle bundle, AppMetadata appMetadata) throws RemoteException;

    /**
     * Unlike the other setters, this takes a long and three strings instead of AppMetadata.
     */
    void setUserProperty(long j, @Nullable String str, @Nullable String str2, String str3) throws RemoteException;

    void disconnectListener(AppMetadata appMetadata) throws RemoteException;

    void startUpload(AppMetadata appMetadata) throws RemoteException;
}
