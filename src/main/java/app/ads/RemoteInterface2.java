/*
 * Adds no members to IInterface, so an implementer only has to provide asBinder.
 */
package app.ads;

import android.os.IInterface;

public interface RemoteInterface2 extends IInterface {
}
