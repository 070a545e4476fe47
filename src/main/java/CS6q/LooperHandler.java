package CS6q;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends android.os.Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }

    public LooperHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
