/*
 * Runs one process-wide local server socket and hands each accepted connection to a
 * SocketCacheTask backed by the current CacheStore. start launches a single thread running
 * acceptLoop. That loop binds to the Base64-decoded host on a system-chosen port, installs
 * LocalProxySelector for that host and port, and proves the socket answers through a ping met by
 * sendHandshake before it starts accepting. The state counter moves from 0 to 1 when accepting
 * begins and to 2 when closeServer runs, and it never goes back, so a closed server does not
 * restart. Running tasks are tracked per source type through connectionListener, so hasConnection
 * can query them and closeConnections can cancel them.
 */
package com.bykv.vk.openvk.component.video.cache2;

import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import app.datamatrix.BarcodeHelper;

import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.cache3.CacheUtils;
import com.bykv.vk.openvk.component.video.core.db.CacheStore;
import com.bykv.vk.openvk.component.video.core.file.LruDiskCache;
import com.bytedance.sdk.component.executor.NamedTask;
import com.bytedance.sdk.component.executor.PriorityFutureTask;
import com.bytedance.sdk.component.executor.ThreadPools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalProxyServer {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LocalProxyServer instance;

    // Локальный HTTP-сервер
    private volatile ServerSocket serverSocket;
    // Порт, на котором работает локальный HTTP-сервер, по умолчанию генерируется операционной системой
    private volatile int port;

    private volatile CacheStore cacheListener;
    private volatile LruDiskCache reporter;
    private volatile EventSender2 primary;
    private volatile EventSender2 secondary;


    // Статус Веб-сервиса
    private final AtomicInteger state = new AtomicInteger(0);

    // Активные задачи соединений по типу источника
    private final SparseArray<Set<SocketCacheTask>> connections = new SparseArray<>(2);

    {
        // Only source types 0 and 1 get a set. A task reporting any other type is neither tracked
        // nor cancelled, because get returns null and the listener skips it.
        connections.put(0, new HashSet<>());
        connections.put(1, new HashSet<>());
    }

    /**
     * Handed to every task built in acceptLoop. Its set updates synchronize on connections, the
     * same lock closeConnections and hasConnection use, because tasks run on pool threads while
     * those methods run on other threads.
     */
    private final SocketCacheTask.TaskListener connectionListener = new SocketCacheTask.TaskListener() {

        @Override
        public void onStart(final SocketCacheTask task) {
            synchronized (connections) {
                final Set<SocketCacheTask> set = connections.get(task.getSourceType());
                if (set != null) {
                    set.add(task);
                }
            }
        }

        @Override
        public void onEnd(final SocketCacheTask task) {
            if (CacheConfig.isDebug) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
                Objects.toString(task);
            }

            final int type = task.getSourceType();
            synchronized (connections) {
                final Set<SocketCacheTask> connectionSet = connections.get(type);
                if (connectionSet != null) {
                    connectionSet.remove(task);
                }
            }
        }
    };

    private final Runnable acceptLoop = new Runnable() {

        @Override
        public void run() {
            try {
                // Port 0 asks the system for a free port and 50 is the accept backlog. The same
                // decoded host is passed later to the proxy selector and to the ping, so all three
                // agree.
                serverSocket = new ServerSocket(0, 50, InetAddress.getByName(decodeHost()));
            } catch (IOException e) {
                if (CacheConfig.isDebug) {
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                    Log.getStackTraceString(e);
                }
                logDebug(BarcodeHelper.decode(""), Log.getStackTraceString(e));
                // A bind failure leaves state at 0, so closeServer moves it to 2 and accepting
                // never begins.
                closeServer();
                return;
            }

            port = serverSocket.getLocalPort();
            // getLocalPort gives -1 only for an unbound socket, which is checked before the port
            // is handed to the selector and the ping.
            if (port == -1) {
                logDebug(BarcodeHelper.decode(""), "");
                closeServer();
                return;
            }

            // Installed before the ping, so from here on any connection to this host and port that
            // asks the platform proxy selector is told to go direct.
            LocalProxySelector.install(decodeHost(), port);
            // pingServer already calls closeServer when it fails, so this path only has to stop.
            if (!pingServer()) {
                return;
            }

            Logger2.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""), state);
            // Fails once state has left 0, which only closeServer does, so a server closed in the
            // meantime never starts accepting.
            if (!state.compareAndSet(0, 1)) {
                return;
            }

            Logger2.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""), state);

            if (CacheConfig.isDebug) {
                Logger2.info(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }

            // Counts accept failures over the whole run and is never reset. The fourth failure in
            // total ends the loop, even if many accepts succeeded in between.
            int handErrCount = 0;

            try {

                // closeServer sets state to 2 and closes the socket, which makes a blocked accept
                // throw. The continue then re-checks this condition and the loop ends.
                while (state.get() == 1) {
                    Socket socket = null;

                    try {

                        socket = serverSocket.accept();

                    } catch (IOException e) {
                        e.printStackTrace();
                        logDebug(BarcodeHelper.decode(""), Log.getStackTraceString(e));
                        if (++handErrCount > 3) {
                            break;
                        }
                        continue;
                    }

                    // The volatile field is read once, so the null check and the builder see the
                    // same store. With no store set, the accepted socket is closed at once.
                    final CacheStore cacheListener = LocalProxyServer.this.cacheListener;
                    if (cacheListener != null) {
                        final SocketCacheTask task = new SocketCacheTask.Builder()
                                .setCache(cacheListener)
                                .setSocket(socket)
                                .setListener(connectionListener)
                                .build();
                        // Each connection runs on the shared pool, so one slow client does not
                        // hold up the next accept.
                        ThreadPools.getDefaultPool().execute(new NamedTask(BarcodeHelper.decode(""), 10) {

                            @Override
                            public void run() {
                                task.run();
                            }
                        });
                    } else {
                        CacheUtils.closeSocket(socket);
                    }
                }
            } catch (Throwable e) {

                // Any other error, including one thrown while building or submitting a task,
                // leaves the loop and falls through to closeServer.
                final String message = Log.getStackTraceString(e);
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
                logDebug(BarcodeHelper.decode(""), message);
            }

            if (CacheConfig.isDebug) {
                Logger2.info(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }

            // Reached on every exit from the loop, so whenever accepting stops the socket is
            // closed and tracked tasks are cancelled.
            closeServer();
        }
    };

    private void closeServer() {
        // Moving from 1 covers a normal shutdown, and moving from 0 covers failures before
        // accepting began. When state is already 2 neither swap succeeds and the call does
        // nothing.
        if (state.compareAndSet(1, 2) || state.compareAndSet(0, 2)) {
            CacheUtils.closeServerSocket(serverSocket);
            closeConnections();
        }
    }

    private void closeConnections() {
        // Tasks are copied out and the sets cleared under the lock, then cancelled after it is
        // released, so the lock is held only for the copy.
        final List<SocketCacheTask> taskList = new ArrayList<>();
        synchronized (connections) {
            final int size = connections.size();
            for (int i = 0; i < size; i++) {
                final Set<SocketCacheTask> connection = connections.get(connections.keyAt(i));
                if (connection != null) {
                    taskList.addAll(connection);
                    // Очистить очередь
                    connection.clear();
                }
            }
        }

        for (SocketCacheTask taskFactory : taskList) {
            taskFactory.cancel();
        }
    }

    /**
     * The ping goes to the pool first, and sendHandshake then accepts on this thread, because the
     * accept loop is not running yet and nothing else would take the ping's connection. Returns
     * true only when the ping saw the expected reply.
     */
    private boolean pingServer() {

        final PingTask pingTask = new PingTask(decodeHost(), port);
        final FutureTask<Boolean> future = new PriorityFutureTask<>(pingTask, 5, 1);
        ThreadPools.getDefaultPool().submit(future);

        // Must follow the submit: accept blocks until a client connects, and the ping is the
        // client expected here.
        sendHandshake();

        try {
            // ping returns false rather than null on any error, so unboxing the result here cannot
            // fail.
            final Boolean pingRes = future.get();
            if (!pingRes) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
                logDebug(BarcodeHelper.decode(""), "");
                closeServer();
                return false;
            }

            Logger2.info(BarcodeHelper.decode(""), BarcodeHelper.decode(""));

            if (CacheConfig.isDebug) {
                Logger2.info(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            logDebug(BarcodeHelper.decode(""), Log.getStackTraceString(e));
        }

        closeServer();
        return false;
    }

    /**
     * Server half of the ping. It accepts exactly one connection, reads one line within 2000 ms
     * and writes the reply only if that line equals the expected request; the socket is closed in
     * every case. If nothing is written, the ping's readLine sees end of stream and returns null,
     * so ping gives false.
     */
    private void sendHandshake() {
        Socket socket = null;
        try {
            socket = serverSocket.accept();
            socket.setSoTimeout(2000);

            final BufferedReader bufReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            final String line = bufReader.readLine();
            if (BarcodeHelper.decode("").equals(line)) {
                OutputStream out = socket.getOutputStream();
                String pingReq = BarcodeHelper.decode("");
                out.write(pingReq.getBytes(CacheUtils.charset));
                out.flush();
            }

        } catch (IOException e) {
            e.printStackTrace();
            logDebug(BarcodeHelper.decode(""), Log.getStackTraceString(e));
        } finally {
            CacheUtils.closeSocket(socket);
        }

        Logger2.info(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    }

    private String decodeHost() {
        // Decoded again on every call rather than cached. Flag 0 is Base64.DEFAULT, and the bytes
        // become a String in the platform charset.
        return new String(Base64.decode(BarcodeHelper.decode("").getBytes(), 0));
    }

    public EventSender2 getPrimary() {
        return primary;
    }

    public EventSender2 getSecondary() {
        return secondary;
    }

    /**
     * started flips before the thread exists, so any later call does nothing, including one made
     * after the server has closed.
     */
    public void start() {
        // начать прослушивание сокета, гарантируя лишь однократный вызов
        if (started.compareAndSet(false, true)) {
            final Thread thread = new Thread(acceptLoop);
            thread.setName(BarcodeHelper.decode(""));
            thread.start();
        }
    }

    private final AtomicBoolean started = new AtomicBoolean();

    private static void logDebug(String key, String value) {
    }

    /**
     * Client half of the ping. It connects to the given host and port, writes the request, and
     * returns true only when the first reply line equals the expected answer. Any error gives
     * false, and the socket is closed either way.
     */
    public static final class PingTask implements Callable<Boolean> {

        private final String host;
        private final int pingPort;

        public PingTask(String host, int pingPort) {
            this.host = host;
            this.pingPort = pingPort;
        }

        public Boolean ping() {
            Socket socket = null;

            try {
                Logger2.info(BarcodeHelper.decode(""), BarcodeHelper.decode(""));

                socket = new Socket(host, pingPort);
                // The 2000 ms read timeout keeps a silent server from blocking future.get in
                // pingServer forever. It does not limit the connect itself.
                socket.setSoTimeout(2000);

                OutputStream output = socket.getOutputStream();
                final String pingReq = BarcodeHelper.decode("");
                output.write(pingReq.getBytes(CacheUtils.charset));
                output.flush();

                final BufferedReader bufReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                final String line = bufReader.readLine();
                return BarcodeHelper.decode("").equals(line);
            } catch (Throwable e) {
                e.printStackTrace();
                Logger2.info(BarcodeHelper.decode(""), BarcodeHelper.decode("") + e.getMessage());
                logDebug(BarcodeHelper.decode(""), Log.getStackTraceString(e));
            } finally {
                CacheUtils.closeSocket(socket);
            }
            return false;
        }

        @Override
        public Boolean call() throws Exception {
            return ping();
        }
    }

    // проверяем, есть ли соединение заданного типа с данным ключом кеша
    public boolean hasConnection(int type, String cacheKey) {
        // A null key returns false without taking the lock. An unknown type also gives false
        // because it has no set, and a known type is scanned linearly.
        if (cacheKey == null) {
            return false;
        } else {
            synchronized (connections) {
                Set<SocketCacheTask> set = connections.get(type);
                if (set != null) {
                    for (SocketCacheTask task : set) {
                        if (task != null && cacheKey.equals(task.cacheKey)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
    }

    private LocalProxyServer() {
    }

    public static LocalProxyServer getInstance() {
        // The unsynchronized read serves the common case. The second check inside the lock stops
        // two threads from each building an instance.
        if (instance == null) {
            synchronized (LocalProxyServer.class) {
                if (instance == null) {
                    instance = new LocalProxyServer();
                }
            }
        }
        return instance;
    }

    public void setCacheListener(CacheStore cacheListener) {
        // Read once per accepted socket in acceptLoop, so a change applies only to connections
        // accepted afterwards. While it is null, new connections are closed at once.
        this.cacheListener = cacheListener;
    }

    public void setReporter(LruDiskCache reporter) {
        this.reporter = reporter;
    }
}
