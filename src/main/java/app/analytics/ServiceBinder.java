/*
 * Binder interface type that adds nothing to IInterface.
 */
package app.analytics;

import android.os.IInterface;

public interface ServiceBinder extends IInterface {}
