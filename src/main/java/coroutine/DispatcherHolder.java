package coroutine;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

// The dispatcher for blocking I/O work.
public final class DispatcherHolder {
    public static final CoroutineDispatcher IO = Dispatchers.getIO();
}
