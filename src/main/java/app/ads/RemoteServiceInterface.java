/*
 * Adds no methods to IInterface; Binder-backed objects can be typed as this service.
 */
package app.ads;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {

}
