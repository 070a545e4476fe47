/*
 * Binder interface that exposes an ad's headline text and an untyped list of its images.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AdInfoInterface extends IInterface {
   String getHeadline() throws RemoteException;

   List getImages() throws RemoteException;
}
