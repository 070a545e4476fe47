/*
 * Builds ad adapter instances by reflection. createAdapterFor uses an offer's ad source unit id as
 * a class name and passes it to createAdapterByName. That method loads the class, requires it to
 * extend ATBaseAdAdapter and calls its no-argument constructor even if that constructor is not
 * public. createAdapterFor turns any failure into null.
 */
package com.anythink.core.common.report2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.common.base.AdapterBase;
import com.anythink.core.common.model.WaterfallOffer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class AdapterFactory {
    public static AdapterFactory INSTANCE = new AdapterFactory();

    /**
     * A null className returns null. Otherwise a class that can't be found, one that isn't an
     * ATBaseAdAdapter (ClassCastException from asSubclass), a missing no-argument constructor or
     * an exception thrown by the constructor all propagate to the caller.
     */
    public static ATBaseAdAdapter createAdapterByName(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (className != null) {
            Class<? extends ATBaseAdAdapter> adapterClass = Class.forName(className).asSubclass(ATBaseAdAdapter.class);
            if (adapterClass == null) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            // A null parameter-type array selects the no-argument constructor, and setAccessible
            // lets a private one be called.
            Constructor<? extends ATBaseAdAdapter> declaredConstructor = adapterClass.getDeclaredConstructor(null);
            declaredConstructor.setAccessible(true);
            return declaredConstructor.newInstance();
        }
        return null;
    }

    /**
     * Like createAdapterByName, but starts from a Class object. The instance is cast to
     * ATBaseAdAdapter, so an AdapterBase subclass that isn't one throws ClassCastException.
     */
    private static ATBaseAdAdapter createAdapter(Class<? extends AdapterBase> adapterClass) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (adapterClass == null) {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        Constructor<? extends AdapterBase> declaredConstructor = adapterClass.getDeclaredConstructor(null);
        declaredConstructor.setAccessible(true);
        return (ATBaseAdAdapter) declaredConstructor.newInstance();
    }

    /**
     * Catches Throwable, so a null offer, a bad class name or a failing constructor all give null.
     */
    public static ATBaseAdAdapter createAdapterFor(WaterfallOffer waterfallOffer) {
        try {
            return createAdapterByName(waterfallOffer.getAdSourceUnitId());
        } catch (Throwable unused) {
            return null;
        }
    }
}
