/*
 * Receives binder transactions for the event service. `onCall` reads the arguments for a
 * transaction code from the incoming Parcel, calls `checkFullyRead` after the last read, and hands
 * the work to EventServiceImpl, which it casts `this` to. A subclass that is not an
 * EventServiceImpl therefore fails with ClassCastException on the first handled code. Codes 1, 2,
 * 4, 5, 6, 13, 18 and 19 validate the caller and queue a task with `runOnWorker`, then reply right
 * away without waiting for it. The other handled codes run synchronously and write their list,
 * string or bytes into the reply.
 */
package app.analytics2;

import app.strings.StringTable;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import app.ads.TaskRunnable2;
import app.analytics.Protos;
import app.apimanager.InitTask;
import app.consent.ConsentTask;
import app.consent.MultiModeTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public abstract class RemoteServiceStub extends Protos.BinderStub2 implements IEventService {
    public RemoteServiceStub() {
        super(StringTable.BarcodeHelper.lookup(""));
    }

    @Override
    public final boolean onCall(int code, Parcel data, Parcel reply) throws RemoteException {
        switch (code) {
            case 1: {
                // The event is read before the app metadata, and this order must match the sender.
                EventParcel event = Protos.ParcelUtils.readParcelable(data, EventParcel.CREATOR);
                AppMetadata appInfo = Protos.ParcelUtils.readParcelable(data, AppMetadata.CREATOR);
                Protos.ParcelUtils.checkFullyRead(data);
                EventServiceImpl service = (EventServiceImpl) this;
                Validation.Preconditions.checkNotNull(event);
                // The event and app metadata are checked on the binder thread before anything is
                // queued. The logging itself happens later on the worker, so `writeNoException`
                // only reports that the request was accepted.
                service.checkAppMetadata(appInfo);
                service.runOnWorker(new LogEventTask(service, event, appInfo));
                reply.writeNoException();
                return true;
            }
            case 2: {
                UserAttribute attribute = Protos.ParcelUtils.readParcelable(data, UserAttribute.CREATOR);
                AppMetadata appInfo = Protos.ParcelUtils.readParcelable(data, AppMetadata.CREATOR);
                Protos.ParcelUtils.checkFullyRead(data);
                EventServiceImpl service = (EventServiceImpl) this;
                Validation.Preconditions.checkNotNull(attribute);
                service.checkAppMetadata(appInfo);
                service.runOnWorker(new SetUserAttributeTask(service, attribute, appInfo));
                reply.writeNoException();
                return true;
            }
            case 4: {
                AppMetadata appInfo = Protos.ParcelUtils.readParcelable(data, AppMetadata.CREATOR);
                Protos.ParcelUtils.checkFullyRead(data);
                EventServiceImpl service = (EventServiceImpl) this;
                service.checkAppMetadata(appInfo);
                service.runOnWorker(new InitTask(service, appInfo, 2));
                reply.writeNoException();
                return true;
            }
            case 5: {
                EventParcel event = Protos.ParcelUtils.readParcelable(data, EventParcel.CREATOR);
                // The second string is read and discarded; skipping the read would leave it
                // unconsumed before `checkFullyRead`.
                String appId = data.readString();
                data.readString();
                Protos.ParcelUtils.checkFullyRead(data);
                EventServiceImpl service = (EventServiceImpl) this;
                Validation.Preconditions.checkNotNull(event);
                Validation.Preconditions.checkNotEmpty(appId);
                // The caller is checked against the raw appId with `true` here, while case 18
                // passes `false`.
                service.checkCaller(appId, true);
                service.runOnWorker(new ConsentTask(service, event, appId));
                reply.writeNoException();
                return true;
            }
            case 6: {
                AppMetadata appInfo = Protos.ParcelUtils.readParcelable(data, AppMetadata.CREATOR);
                Protos.ParcelUtils.checkFullyRead(data);
                EventServiceImpl service = (EventServiceImpl) this;
                service.checkAppMetadata(appInfo);
                service.runOnWorker(new AppMetadataTask(service, appInfo, 1));
                reply.writeNoException();
                return true;
            }
            case 7: {
                AppMetadata appInfo = Protos.ParcelUtils.readParcelable(data, AppMetadata.CREATOR);
                // Booleans travel as ints, and any non-zero value counts as true.
                boolean includeInternal = data.readInt() != 0;
                Protos.ParcelUtils.checkFullyRead(data);
                EventServiceImpl service = (EventServiceImpl) this;
                service.checkAppMetadata(appInfo);
                String appId = appInfo.appId;
                Validation.Preconditions.checkNotNull(appId);
                // The query runs on the core's executor while this binder thread blocks in `get`
                // until it finishes; the cast assumes `submit` returned a FutureTask.
                Future future = service.core.getExecutor().submit(new UserAttributesQuery(service, appId));
                ArrayList attributes;
                try {
                    List entities = (List) ((FutureTask) future).get();
                    // Example: with three stored entities, one of them internal, and
                    // `includeInternal` false, two UserAttribute objects are returned.
                    attributes = new ArrayList<>(entities.size());
                    for (UserAttributeEntity entity : (List<UserAttributeEntity>) entities) {
                        // Internal attributes are only returned on request
                        if (!includeInternal && NameUtils.isInternalName(entity.name)) {
                            continue;
                        }
                        attributes.add(new UserAttribute(entity));
                    }
                } catch (InterruptedException | ExecutionException e) {
                    service.core.getLogger().errorLogger.log(StringTable.BarcodeHelper.lookup(""), Logger2.loggable(appInfo.appId), e);
                    // On interruption or failure the list is null, and `writeTypedList` then
                    // writes the null-list marker, so the client sees null rather than an empty
                    // list.
                    attributes = null;
                }
                reply.writeNoException();
                reply.writeTypedList(attributes);
                return true;
            }
            case 9: {
                EventParcel event = Protos.ParcelUtils.readParcelable(data, EventParcel.CREATOR);
                String appId = data.readString();
                Protos.ParcelUtils.checkFullyRead(data);
                // Runs synchronously on the binder thread, and the result bytes go straight into
                // the reply.
                byte[] bytes = ((EventServiceImpl) this).computeEventBytes(event, appId);
                reply.writeNoException();
                reply.writeByteArray(bytes);
                return true;
            }
            case 10: {
                // The timestamp is read first and then three strings, passed on by position.
                long timestamp = data.readLong();
                String first = data.readString();
                String second = data.readString();
                String third = data.readString();
                Protos.ParcelUtils.checkFullyRead(data);
                ((EventServiceImpl) this).setUserProperty(timestamp, first, second, third);
                reply.writeNoException();
                return true;
            }
            case 11: {
                AppMetadata appInfo = Protos.ParcelUtils.readParcelable(data, AppMetadata.CREATOR);
                Protos.ParcelUtils.checkFullyRead(data);
                // Runs synchronously on the binder thread, and the returned id is written to the
                // reply as-is.
                String instanceId = ((EventServiceImpl) this).getAppInstanceId(appInfo);
                reply.writeNoException();
                reply.writeString(instanceId);
                return true;
            }
            case 12: {
                UserPropertyParcel property = Protos.ParcelUtils.readParcelable(data, UserPropertyParcel.CREATOR);
                AppMetadata appInfo = Protos.ParcelUtils.readParcelable(data, AppMetadata.CREATOR);
                Protos.ParcelUtils.checkFullyRead(data);
                ((EventServiceImpl) this).setConditionalProperty(property, appInfo);
                reply.writeNoException();
                return true;
            }
            case 13: {
                UserPropertyParcel property = Protos.ParcelUtils.readParcelable(data, UserPropertyParcel.CREATOR);
                Protos.ParcelUtils.checkFullyRead(data);
                EventServiceImpl service = (EventServiceImpl) this;
                Validation.Preconditions.checkNotNull(property);
                // Both the property's value and a non-empty appId are required before the caller
                // check.
                Validation.Preconditions.checkNotNull(property.value);
                Validation.Preconditions.checkNotEmpty(property.appId);
                service.checkCaller(property.appId, true);
                // A new UserPropertyParcel built from the received one is queued, not the instance
                // read from the parcel.
                UserPropertyParcel copy = new UserPropertyParcel(property);
                service.runOnWorker(new MultiModeTask(service, copy));
                reply.writeNoException();
                return true;
            }
            case 14: {
                String first = data.readString();
                String second = data.readString();
                ClassLoader loader = Protos.ParcelUtils.classLoader;
                boolean flag = data.readInt() != 0;
                // The wire order is two strings, an int flag, then the app metadata.
                AppMetadata appInfo = Protos.ParcelUtils.readParcelable(data, AppMetadata.CREATOR);
                Protos.ParcelUtils.checkFullyRead(data);
                List properties = ((EventServiceImpl) this).getUserProperties(first, second, flag, appInfo);
                reply.writeNoException();
                reply.writeTypedList(properties);
                return true;
            }
            case 15: {
                String first = data.readString();
                String second = data.readString();
                String third = data.readString();
                ClassLoader loader = Protos.ParcelUtils.classLoader;
                // Unlike case 14, this code carries three strings and a flag and no app metadata.
                boolean flag = data.readInt() != 0;
                Protos.ParcelUtils.checkFullyRead(data);
                List properties = ((EventServiceImpl) this).getUserPropertiesFiltered(first, second, third, flag);
                reply.writeNoException();
                reply.writeTypedList(properties);
                return true;
            }
            case 16: {
                String first = data.readString();
                String second = data.readString();
                // The wire order is two strings followed by the app metadata, with no flag.
                AppMetadata appInfo = Protos.ParcelUtils.readParcelable(data, AppMetadata.CREATOR);
                Protos.ParcelUtils.checkFullyRead(data);
                List properties = ((EventServiceImpl) this).getConditionalPropertiesFiltered(first, second, appInfo);
                reply.writeNoException();
                reply.writeTypedList(properties);
                return true;
            }
            case 17: {
                // This code carries three strings only, with no flag and no app metadata.
                String first = data.readString();
                String second = data.readString();
                String third = data.readString();
                Protos.ParcelUtils.checkFullyRead(data);
                List properties = ((EventServiceImpl) this).getConditionalProperties(first, second, third);
                reply.writeNoException();
                reply.writeTypedList(properties);
                return true;
            }
            case 18: {
                AppMetadata appInfo = Protos.ParcelUtils.readParcelable(data, AppMetadata.CREATOR);
                Protos.ParcelUtils.checkFullyRead(data);
                EventServiceImpl service = (EventServiceImpl) this;
                // Only the appId is checked, via `checkNotEmpty` and `checkCaller` with `false`,
                // instead of the `checkAppMetadata` used by the other codes.
                Validation.Preconditions.checkNotEmpty(appInfo.appId);
                service.checkCaller(appInfo.appId, false);
                service.runOnWorker(new AppMetadataJob(service, appInfo, 0));
                reply.writeNoException();
                return true;
            }
            case 19: {
                // The Bundle comes before the app metadata on the wire.
                Bundle bundle = Protos.ParcelUtils.readParcelable(data, Bundle.CREATOR);
                AppMetadata appInfo = Protos.ParcelUtils.readParcelable(data, AppMetadata.CREATOR);
                Protos.ParcelUtils.checkFullyRead(data);
                EventServiceImpl service = (EventServiceImpl) this;
                service.checkAppMetadata(appInfo);
                String appId = appInfo.appId;
                Validation.Preconditions.checkNotNull(appId);
                service.runOnWorker(new TaskRunnable2(service, appId, bundle, 3));
                reply.writeNoException();
                return true;
            }
            case 20: {
                AppMetadata appInfo = Protos.ParcelUtils.readParcelable(data, AppMetadata.CREATOR);
                Protos.ParcelUtils.checkFullyRead(data);
                ((EventServiceImpl) this).resetData(appInfo);
                reply.writeNoException();
                return true;
            }
        }
        // Unhandled codes return false and nothing is written to the reply.
        return false;
    }
}
