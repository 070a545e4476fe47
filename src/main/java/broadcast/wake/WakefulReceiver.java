/*
 * Abstract, deprecated broadcast receiver base that holds only static state: a tag, a SparseArray
 * of wake locks keyed by int, and a counter that starts at 1.
 */
package broadcast.wake;

import app.datamatrix.BarcodeHelper;

import android.content.BroadcastReceiver;
import android.os.PowerManager;
import android.util.SparseArray;

@Deprecated
public abstract class WakefulReceiver extends BroadcastReceiver {

	public static final  String                  TAG        = BarcodeHelper.decode("");
	public static final  SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<>();
	public static        int                     wakeLockCount = 1;
}
