/*
 * Marker for ad binder types: it extends Android's IInterface and adds no methods.
 */
package app.ads;

import android.os.IInterface;

public interface AdBinderInterface extends IInterface {}
