/*
 * A Runnable that packs two strings and an int code into a HashMap under three keys, then passes
 * the map to WeakAdapterBase.forwardToOwner along with the adapter it was built with.
 */
package app.ads;

import java.util.HashMap;

import app.datamatrix.BarcodeHelper.StringDecoder;
import app.util.KeyResolver;

public final class ReportTask
	implements Runnable
{

	public final WeakAdapterBase owner;
	public final String firstValue;
	public final String secondValue;
	public final int code;

	public ReportTask(WeakAdapterBase weakAdapterBase, String firstValue, String secondValue, int code) {
		this.owner = weakAdapterBase;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.code = code;
	}

	@Override
	public final void run() {
		HashMap hashMap = new HashMap();
		// Only the first key comes from KeyResolver.resolveKey, which is given the map being
		// filled; the other two keys are decoded directly.
		hashMap.put(KeyResolver.resolveKey("", hashMap, StringDecoder.decode(""), ""),
				this.firstValue);

		hashMap.put(StringDecoder.decode(""), this.secondValue);
		// The code is stored as its decimal string, so 404 becomes "404".
		String codeString = Integer.toString(this.code);
		hashMap.put(StringDecoder.decode(""), codeString);
		WeakAdapterBase weakAdapterBase = this.owner;
		StringDecoder.decode("");
		WeakAdapterBase.forwardToOwner(weakAdapterBase, hashMap);
	}
}
