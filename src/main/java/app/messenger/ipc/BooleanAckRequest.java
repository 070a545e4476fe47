/*
 * A request that needs an acknowledgement and whose reply carries only a boolean: true completes
 * it with no value, and false fails it with a zzq.
 */
package app.messenger.ipc;

import android.os.Bundle;

import com.google.android.gms.cloudmessaging.zzq;

import app.strings.StringTable;
public final class BooleanAckRequest extends PendingRequest<Void> {
    @Override
    public final boolean requiresAck() {
        return true;
    }

    public BooleanAckRequest(int i, Bundle bundle) {
        super(i, 2, bundle);
    }

    @Override
    public final void handleResult(Bundle bundle) {
        // An absent flag reads as false, so the request fails.
        if (bundle.getBoolean(StringTable.get(""), false)) {
            succeed((Void) null);
        } else {
            fail(new zzq(StringTable.get(""), null));
        }
    }
}
