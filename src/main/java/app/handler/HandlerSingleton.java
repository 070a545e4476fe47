/*
 * Lazily creates one shared object holding a lock and a Handler bound to the main looper. The
 * handler's callback claims only messages whose what is 0, taking the lock while it inspects the
 * Token carried in obj. Every other what returns false.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class HandlerSingleton {
    public static HandlerSingleton instance;

    @NonNull
    public final Object lock = new Object();
    @NonNull
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public final boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case 0:{
                    final Token token = (Token) message.obj;

                    synchronized (lock) {
                        if (token == null) {
                            Objects.requireNonNull(token);
                            throw null;
                        }
                    }

                    return true;
                }

                // Returning false hands the message on to Handler.handleMessage, the standard
                // fallback when a callback does not handle it.
                default:return false;
            }
        }
    });

    public static HandlerSingleton getInstance() {
        if (instance == null) {
            instance = new HandlerSingleton();
        }

        return instance;
    }

    public static final class Token {

    }
}
