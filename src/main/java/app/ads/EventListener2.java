/*
 * Binder interface that receives either a single action string or a list of items.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface EventListener2 extends IInterface {
    void onAction(String str) throws RemoteException;

    void onItems(List list) throws RemoteException;
}
