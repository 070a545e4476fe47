/*
 * Asks a remote service for data over a binder and hands the result to a consumer through
 * responseQueue. The constructor starts a dedicated HandlerThread, creates an AdServiceClient on
 * its looper with this object as both listeners, and begins connecting, so the callbacks run on
 * that thread. A successful exchange queues the parsed ParcelableData, while suspension or failure
 * logs its own code and queues an empty ParcelableData.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import app.availability.ConnectionStatus;
import app.strings.StringTable;
import app.signin.AdEventLogger;

public final class AdServiceRequest implements AdEventLogger.ClientConnection.ConnectionListener, AdEventLogger.ClientConnection.FailureListener {
    public final EventTimingLogger logger;
    public final AdServiceClient client;
    /**
     * Unbounded LinkedBlockingQueue, so put does not wait for capacity and the callbacks only have
     * to handle InterruptedException.
     */
    public final LinkedBlockingQueue responseQueue;
    public final String packageName;
    public final String versionName;
    public final int sdkVersion;
    public final long startTimeMillis;
    public final HandlerThread handlerThread;

    public AdServiceRequest(Context context, int version, String pkg, String versionName, EventTimingLogger logger) {
        this.packageName = pkg;
        this.sdkVersion = version;
        this.versionName = versionName;
        this.logger = logger;
        this.handlerThread = new HandlerThread(StringTable.BarcodeHelper.decode(""));
        this.handlerThread.start();
        this.startTimeMillis = System.currentTimeMillis();
        // getLooper is called only after start, because a HandlerThread that has not been started
        // returns a null looper.
        this.client = new AdServiceClient(context, this.handlerThread.getLooper(), this, this, 19621000);
        this.responseQueue = new LinkedBlockingQueue();
        this.client.checkAvailabilityAndConnect();
    }

    public final void disconnectIfConnected() {
        // Disconnects only while connected or still connecting; a null client or an idle client is
        // left alone.
        if (this.client == null || (!this.client.isConnected() && !this.client.isConnecting())) {
            return;
        }
        this.client.disconnect();
    }

    /**
     * Logs the milliseconds elapsed since startTime, so a start of 1000 with a current time of
     * 1250 logs 250.
     */
    public final void logEvent(int eventCode, long startTime, Exception exception) {
        this.logger.logException(
                eventCode,
                System.currentTimeMillis() - startTime,
                exception
        );
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // If getting the binder fails, including when the remote process has died, binder stays
        // null and the callback returns without queuing anything.
        BinderProxyBase binder = null;
        try {
            binder = this.client.getServiceBinder();
        } catch (IllegalStateException ignored) {
        } catch (DeadObjectException ignored) {
        }
        if (binder == null) {
            return;
        }
        try {
            // Sends the request over transaction code 3 and queues the parsed reply
            ServiceRequestParcel request = new ServiceRequestParcel(this.sdkVersion, this.packageName, this.versionName);
            Parcel parcel = binder.obtainParcel();
            ParcelUtil.writeParcelable(parcel, request);
            Parcel reply = binder.transact(3, parcel);
            ParcelableData data = (ParcelableData) ParcelUtil.createParcelable(reply, ParcelableData.CREATOR);
            reply.recycle();
            this.logEvent(
                    5011,
                    this.startTimeMillis,
                    null
            );
            this.responseQueue.put(data);
        } catch (Throwable throwable) {
            try {
                // Any failure during the exchange, including an interrupted put, is wrapped and
                // logged under code 2010 before the client and thread are released below.
                Exception ex = new Exception(throwable);
                this.logEvent(
                        2010,
                        this.startTimeMillis,
                        ex
                );
            } catch (Throwable inner) {
                // Even if logging itself fails, the client and thread are released before the
                // error propagates.
                this.disconnectIfConnected();
                this.handlerThread.quit();
                throw inner;
            }
        }
        this.disconnectIfConnected();
        this.handlerThread.quit();
    }

    @Override
    public final void onConnectionSuspended(int i) {
        try {
            this.logEvent(
                    4011,
                    this.startTimeMillis,
                    null
            );
            this.responseQueue.put(
                    new ParcelableData()
            );
        } catch (InterruptedException ignored) {

        }
    }

    @Override
    public final void onConnectionFailed(ConnectionStatus availability) {
        try {
            this.logEvent(
                    4012,
                    this.startTimeMillis,
                    null
            );
            this.responseQueue.put(
                    new ParcelableData()
            );
        } catch (InterruptedException ignored) {
        }
    }
}
