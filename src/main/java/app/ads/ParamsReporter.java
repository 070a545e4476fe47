/*
 * Runnable that, when run, builds a string map describing an ad event and passes it to the owner
 * through WeakAdapterBase.forwardToOwner. The map holds the ad unit, message, error code, retry
 * count and one fixed entry.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.util.HashMap;

public final class ParamsReporter implements Runnable {
    public final WeakAdapterBase reporter;

    public final String adUnit;

    public final String message;

    public final int errorCode;

    public final int retryCount;

    public ParamsReporter(WeakAdapterBase weakAdapterBase, String str, String str2, int i, int i2) {
        this.reporter = weakAdapterBase;
        this.adUnit = str;
        this.message = str2;
        this.errorCode = i;
        this.retryCount = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap hashMap = new HashMap();
        // The first key is produced by Formatter.Text.prepareKey, which also receives the map
        // being filled.
        hashMap.put(Formatter.Text.prepareKey("", hashMap, Strings.StringDecoder.decode(""), ""), this.adUnit);
        hashMap.put(Strings.StringDecoder.decode(""), this.message);
        // Numbers are stored as decimal text; for example, errorCode 3 becomes "3", since every
        // map value is a String.
        hashMap.put(Strings.StringDecoder.decode(""), Integer.toString(this.errorCode));
        hashMap.put(Strings.StringDecoder.decode(""), Integer.toString(this.retryCount));
        hashMap.put(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
        Strings.StringDecoder.decode("");
        WeakAdapterBase.forwardToOwner(this.reporter, hashMap);
    }
}
