/*
 * Client-side binder proxy that fetches one Account from a remote service: getAccount sends
 * transaction code 2 with a request that carries no arguments and reads back a typed Account
 * before recycling the reply.
 */
package app.signin;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.binder.BinderProxy;
import app.binder.ParcelHelper;
import app.strings.StringTable;
public final class AccountProxy extends BinderProxy implements NullableLookup {
    public AccountProxy(IBinder binder) {
        super(binder, StringTable.decode(""));
    }

    @Override
    public final Account getAccount() throws RemoteException {
        Parcel reply = transact(2, obtainRequest());
        Account account = (Account) ParcelHelper.readTypedObject(reply, Account.CREATOR);
        reply.recycle();
        return account;
    }
}
