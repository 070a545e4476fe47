/*
 * Registers itself in the constructor for two broadcast actions and keeps a connected flag that
 * one action sets true and the other sets false. The flag starts true, so callers read connected
 * before any broadcast arrives, and other actions leave it unchanged.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class NetworkStateReceiver2 extends BroadcastReceiver {
    public boolean connected = true;

    public NetworkStateReceiver2(@NonNull Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        context.registerReceiver(this, intentFilter);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (StringDecoder.decode("").equals(intent.getAction())) {
            this.connected = true;
            return;
        }
        if (StringDecoder.decode("").equals(intent.getAction())) {
            this.connected = false;
        }
    }
}
