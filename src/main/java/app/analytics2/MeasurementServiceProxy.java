/*
 * Client-side binder proxy for the event service. Each method fills a parcel from obtainParcel
 * with its arguments in a fixed order and sends it under a fixed transaction code. Void methods
 * use transact and read no reply. Methods with results use transactForResult, read one value or
 * typed list from the reply, then recycle it. Argument order and codes must match what the remote
 * service reads, or the call decodes the wrong data.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import app.analytics.BinderStub;
import app.analytics.ParcelUtils;
import app.datamatrix.BarcodeHelper.StringDecoder;
public final class MeasurementServiceProxy extends BinderStub implements IEventService {
    public MeasurementServiceProxy(IBinder binder) {
        super(binder, StringDecoder.decode(""));
    }

    @Override
    public final void resetData(AppMetadata metadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, metadata);
        // One-way: nothing is read back, so there is no reply parcel to recycle here.
        transact(20, parcel);
    }

    @Override
    public final List getConditionalProperties(String appId, String origin, String prefix) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(null);
        parcel.writeString(origin);
        parcel.writeString(prefix);
        Parcel parcelResult = transactForResult(17, parcel);
        // The reply is read as a typed ConditionalProperty list built with its CREATOR, and it is
        // recycled only after the list is built.
        ArrayList result = parcelResult.createTypedArrayList(ConditionalProperty.CREATOR);
        parcelResult.recycle();
        return result;
    }

    @Override
    public final void registerListener(UserAttribute userProperty, AppMetadata metadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        // The property precedes the metadata; swapping them would misalign the remote reads.
        ParcelUtils.writeParcelable(parcel, userProperty);
        ParcelUtils.writeParcelable(parcel, metadata);
        transact(2, parcel);
    }

    @Override
    public final void setUserProperty(long timestamp, String name, String origin, String appId) throws RemoteException {
        Parcel parcel = obtainParcel();
        // Raw fields instead of a parcelable: timestamp first, then name, origin and app id.
        parcel.writeLong(timestamp);
        parcel.writeString(name);
        parcel.writeString(origin);
        parcel.writeString(appId);
        transact(10, parcel);
    }

    @Override
    public final void logEvent(EventParcel event, AppMetadata metadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, event);
        ParcelUtils.writeParcelable(parcel, metadata);
        // Code 1 logs an event: the event parcel is written first, then the metadata.
        transact(1, parcel);
    }

    @Override
    public final String getAppInstanceId(AppMetadata metadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, metadata);
        // A single string is read from the reply before the reply is recycled.
        Parcel parcelResult = transactForResult(11, parcel);
        String instanceId = parcelResult.readString();
        parcelResult.recycle();
        return instanceId;
    }

    @Override
    public final void setConditionalProperty(ConditionalProperty property, AppMetadata metadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, property);
        ParcelUtils.writeParcelable(parcel, metadata);
        // Same argument order as logEvent, under code 12.
        transact(12, parcel);
    }

    @Override
    public final List getUserProperties(String origin, String prefix, boolean includeInternal, AppMetadata metadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(origin);
        parcel.writeString(prefix);
        ClassLoader loader = ParcelUtils.classLoader;
        // The boolean travels as an int, 1 for true and 0 for false, between the prefix and the
        // metadata.
        parcel.writeInt(includeInternal ? 1 : 0);
        ParcelUtils.writeParcelable(parcel, metadata);
        Parcel parcelResult = transactForResult(14, parcel);
        ArrayList data = parcelResult.createTypedArrayList(UserAttribute.CREATOR);
        parcelResult.recycle();
        return data;
    }

    @Override
    public final void startUpload(AppMetadata metadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, metadata);
        transact(18, parcel);
    }

    @Override
    public final void disconnectListener(AppMetadata metadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, metadata);
        transact(4, parcel);
    }

    @Override
    public final byte[] computeEventBytes(EventParcel event, String appId) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, event);
        parcel.writeString(appId);
        Parcel parcelResult = transactForResult(9, parcel);
        // The reply holds a byte array, copied out by createByteArray before the reply is
        // recycled.
        byte[] data = parcelResult.createByteArray();
        parcelResult.recycle();
        return data;
    }

    @Override
    public final void initialize(AppMetadata options) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, options);
        // Code 6 carries the same metadata-only layout as codes 4, 18 and 20.
        transact(6, parcel);
    }

    @Override
    public final List getUserPropertiesFiltered(String appId, String origin, String prefix, boolean includeInternal) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(null);
        parcel.writeString(origin);
        parcel.writeString(prefix);
        ClassLoader loader = ParcelUtils.classLoader;
        // Same int encoding of includeInternal as getUserProperties, but no metadata follows and
        // the reply comes back under code 15.
        parcel.writeInt(includeInternal ? 1 : 0);
        Parcel parcelResult = transactForResult(15, parcel);
        ArrayList data = parcelResult.createTypedArrayList(UserAttribute.CREATOR);
        parcelResult.recycle();
        return data;
    }

    @Override
    public final void setConsent(Bundle consent, AppMetadata metadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        // The consent Bundle is written as a parcelable ahead of the metadata.
        ParcelUtils.writeParcelable(parcel, consent);
        ParcelUtils.writeParcelable(parcel, metadata);
        transact(19, parcel);
    }

    @Override
    public final List getConditionalPropertiesFiltered(String origin, String prefix, AppMetadata metadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(origin);
        parcel.writeString(prefix);
        ParcelUtils.writeParcelable(parcel, metadata);
        Parcel parcelResult = transactForResult(16, parcel);
        // Like code 17, but the metadata is appended after the strings.
        ArrayList data = parcelResult.createTypedArrayList(ConditionalProperty.CREATOR);
        parcelResult.recycle();
        return data;
    }
}
