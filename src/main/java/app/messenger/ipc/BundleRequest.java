/*
 * A request sent with message type 1 and no ack flag. Its result is a nested bundle read from the
 * reply, with Bundle.EMPTY used when that entry is missing, so it never completes with null.
 */
package app.messenger.ipc;

import android.os.Bundle;

import app.strings.StringTable;
public final class BundleRequest extends PendingRequest<Bundle> {

    public BundleRequest(int i, Bundle bundle) {
        super(i, 1, bundle);
    }

    @Override
    public final boolean requiresAck() {
        return false;
    }

    @Override
    public final void handleResult(Bundle bundle) {
        Bundle o = bundle.getBundle(StringTable.decode(""));
        succeed(o == null ? Bundle.EMPTY : o);
    }
}
