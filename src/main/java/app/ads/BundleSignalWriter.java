/*
 * Writes a key and an int value into a nested Bundle, which is stored under a fixed entry of the
 * Bundle passed to fill.
 */
package app.ads;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class BundleSignalWriter implements BundleFiller {
	public final @Nullable String key;
	public final int value;

	public BundleSignalWriter(@Nullable String key, int value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public final void fill(Object bundleObj) {
		Bundle bundle = (Bundle) bundleObj;
		// Nothing is written when key is null or empty, or when value is -1.
		if (!TextUtils.isEmpty(this.key) && this.value != -1) {
			Bundle bundle2 = BundleUtil.getOrCreate(bundle, StringDecoder.lookup("2tHf"));
			// Putting the nested Bundle back under the same entry means the outer Bundle holds
			// whatever getOrCreate returned.
			bundle.putBundle(StringDecoder.lookup("2tHf"), bundle2);
			String key = this.key;
			bundle2.putString(StringDecoder.lookup("2t7f2w=="), key);
			int value = this.value;
			bundle2.putInt(StringDecoder.lookup("2t7f29em"), value);
		}

	}
}
