/*
 * Adapts an IEventLogger to the EventSink interface by passing each logEvent call straight
 * through. A RemoteException from the delegate never reaches the caller; it is logged through the
 * service's MeasurementCore.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.RemoteException;

import app.analytics.IEventLogger;

import app.datamatrix.BarcodeHelper;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class EventForwarder
    implements EventSink
{

    @Override
    public final void logEvent(String origin, String name, Bundle bundle, long l)
    {
        try
        {
            delegate.logEvent(origin, name, bundle, l);
        }
        catch (RemoteException remoteexception)
        {
            MeasurementCore measurementcore = service.A;
            // When the service has no core yet, the exception is dropped without any log.
            if (measurementcore != null)
            {
                measurementcore.getLogger().debugLog.error(BarcodeHelper.lookup(""), remoteexception);
            }
        }
    }

    public EventForwarder(AppMeasurementDynamiteService appmeasurementdynamiteservice, IEventLogger ieventlogger)
    {
        service = appmeasurementdynamiteservice;
        delegate = ieventlogger;
    }

    public final IEventLogger delegate;
    public final AppMeasurementDynamiteService service;
}
