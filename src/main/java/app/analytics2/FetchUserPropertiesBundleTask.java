/*
 * Fetches user properties for a package and event from the connected event service and converts
 * them into a Bundle keyed by property name. The bundle is passed to the result callback from a
 * finally block, so the callback gets a reply on each path. A missing service or a remote failure
 * is logged, and the callback then receives an empty bundle. Upload scheduling follows only a
 * fetch that returned.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Iterator;
import java.util.List;

import app.analytics.ResultCallback;
import app.datamatrix.BarcodeHelper;
import app.analytics2.Validation;

public final class FetchUserPropertiesBundleTask implements Runnable {

    public final AppMetadata callback;

    public final ResultCallback listener;

    public final String eventName;

    public final String packageName;

    public final boolean includeInternal;

    public final UploadController measurementManager;

    public FetchUserPropertiesBundleTask(UploadController measurementController, String packageName, String eventName, AppMetadata metadata, boolean includeInternal, ResultCallback listener) {
        this.measurementManager  = measurementController;
        this.packageName = packageName;
        this.eventName = eventName;
        this.callback = metadata;
        this.includeInternal = includeInternal;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Starts empty so the finally block has a bundle to reply with when the service is absent
        // or the call throws.
        Bundle bundle = new Bundle();

        try {
            IEventService service = this.measurementManager.service;
            if (service == null) {
                this.measurementManager.appComponents.getLogger().warnLogger.logFormatted(BarcodeHelper.lookup(""), this.packageName, this.eventName);
            } else {
                Validation.checkNotNull(this.callback);
                List userProperties = service.getUserProperties(this.packageName, this.eventName, this.includeInternal, this.callback);
                bundle = new Bundle();
                if (userProperties != null) {
                    Iterator it = userProperties.iterator();

                    while(it.hasNext()) {
                        // Each property adds at most one entry, taking the first non-null value in
                        // the order string, long, double. For example, a property with both a
                        // string and a long value is stored as a string.
                        UserAttribute userProperty = (UserAttribute)it.next();

                        String value = userProperty.stringValue;
                        if (value != null) {
                            // Bundle puts replace an existing key, so of several properties with
                            // the same name the last one processed wins.
                            bundle.putString(userProperty.name, value);
                            continue;
                        }
                        Long longValue = userProperty.longValue;
                        if (longValue != null) {
                            bundle.putLong(userProperty.name, longValue);
                            continue;
                        }
                        Double doubleValue = userProperty.doubleValue;
                        // A property with none of the three values set adds no entry at all.
                        if (doubleValue != null) {
                            bundle.putDouble(userProperty.name, doubleValue);
                        }
                    }
                }

                this.measurementManager.scheduleNextUpload();
            }
        } catch (RemoteException e) {
            this.measurementManager.appComponents.getLogger().warnLogger.logFormatted(BarcodeHelper.lookup(""), this.packageName, e);
        }
        finally {
            // Replies after both the success and failure paths, with whatever the bundle holds at
            // that point.
            this.measurementManager.appComponents.getMeasurementHelper().replyWithBundle(this.listener, bundle);
        }
    }
}
