/*
 * A process-wide singleton that holds one TCP socket and frames each BaseMessage onto it. Host and
 * port come from the app's AdConfig. writeMessage connects lazily, writes a 7-byte header followed
 * by the payload, and readByte then reads a single response byte. Connecting, writing, reading and
 * closing each synchronize on the instance.
 */
package com.anythink.core.common.request.report;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.report2.task.TaskExecutor;
import com.anythink.core.config.AdConfig;
import com.anythink.core.config.AdRequestStore;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public final class SocketClient {

    private final int NO_ERROR = 0x00;
    private final int PROTOCOL_VERSION = 7;
    private final int PROTOCOL_FLAG = 0x01;
    private final String EMPTY_STRING = "";
    /**
     * Reused across writes. It only grows, to the largest frame written so far.
     */
    public byte[] sendBuffer = null;
    public byte[] receiveBuffer = new byte[1];
    private Socket socket;
    private String host;
    private int port;

    private static SocketClient instance;

    private SocketClient() {
    }

    public static synchronized SocketClient getInstance() {
        if (instance == null) {
            instance = new SocketClient();
        }
        return instance;
    }

    private void sendAsync(BaseMessage message, BaseMessage.ResultCallback callback) {

        SendTask task = new SendTask(this, message, callback);
        TaskExecutor.getInstance().submit(task, 4);
    }

    /**
     * Creates the socket with a 60-second read timeout if there is none, then connects with a
     * 30-second timeout. If no config is found the socket stays unconnected, and the following
     * getOutputStream call throws SocketException.
     */
    private void connect() throws IOException {
        synchronized (this) {
            if (socket == null) {
                socket = new Socket();
                socket.setSoTimeout(60000);
            }
            AdConfig config = AdRequestStore.getInstance(SdkCore.getInstance().getContext()).getConfig(SdkCore.getInstance().getAppId());
            if (config != null) {
                host = config.getUnitName();
                port = config.getInterval();
                socket.connect(new InetSocketAddress(host, port), 30000);
            }
        }
    }


    private void writeMessage(BaseMessage message) throws IOException {
        synchronized (this) {
            boolean availableConnection = socket != null && socket.isConnected() && !socket.isClosed();
            if (!availableConnection) {
                connect();
            }
            // For a null or empty payload this returns without writing, but SendTask still reads a
            // response byte afterwards.
            byte[] data = message.toBytes();
            if (data == null) {
                return;
            }
            int length = data.length;
            if (data.length == 0) {
                return;
            }
            // Frame: two marker bytes, message type, 4-byte big-endian length, then the payload
            int size = 7 + length;
            if (sendBuffer == null || sendBuffer.length < size) {
                sendBuffer = new byte[size];
            }

            sendBuffer[0] = 0x00;

            sendBuffer[1] = 0x03;

            // Only the low 8 bits of the type are kept.
            sendBuffer[2] = (byte) message.getType();

            sendBuffer[3] = (byte) ((length >>> 24) & 0xFF);
            sendBuffer[4] = (byte) ((length >>> 16) & 0xFF);
            sendBuffer[5] = (byte) ((length >>> 8) & 0xFF);
            sendBuffer[6] = (byte) ((length >>> 0) & 0xFF);

            System.arraycopy(data, 0, sendBuffer, 7, data.length);
            OutputStream os = socket.getOutputStream();
            os.write(sendBuffer, 0, size);
            os.flush();
        }
    }

    private synchronized int readByte() throws IOException {
        // End of stream is raised as SocketException so that SendTask uses its reconnect-and-retry
        // path. The byte comes back sign-extended, so 0xFF is returned as -1.
        if (socket.getInputStream().read(receiveBuffer, 0, 1) == -1) {
            throw new SocketException(StringDecoder.decode(""));
        }
        byte value = receiveBuffer[0];
        receiveBuffer[0] = 0;
        return value;
    }

    /**
     * Errors from close are ignored, and the socket is set to null only when close succeeds. host
     * and port keep their last values for failure reports.
     */
    private void disconnect() {
        synchronized (this) {
            try {
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (Exception e) {
            }
        }
    }

    private boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    /**
     * Static wrappers that give SendTask access to the private methods and fields.
     */
    public static void closeSocket(SocketClient socketClient) {
        socketClient.disconnect();
    }

    public static void sendMessage(SocketClient socketClient, BaseMessage messageObject) throws IOException {
        socketClient.writeMessage(messageObject);
    }

    public static int readResponseCode(SocketClient socketClient) throws IOException {
        return socketClient.readByte();
    }

    public static String getHost(SocketClient socketClient) {
        return socketClient.host;
    }

    public static int getPort(SocketClient socketClient) {
        return socketClient.port;
    }

}
