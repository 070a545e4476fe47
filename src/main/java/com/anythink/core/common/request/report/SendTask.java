/*
 * Runs on TaskExecutor, writes one message through the shared SocketClient and reads one response
 * byte, where 1 means success. On a SocketException it closes the socket and tries once more;
 * writeMessage reconnects for that second try. Any other failure, or a failure of the second try,
 * goes to message.onReport with the host and port and then to callback.onFailure.
 */
package com.anythink.core.common.request.report;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.core.common.report2.NetworkStatus;
import com.anythink.core.common.report2.task.BaseTask;

import java.net.SocketException;

final class SendTask extends BaseTask {

    public final BaseMessage message;

    public final SocketClient socketClient;

    public final BaseMessage.ResultCallback callback;

    public SendTask(SocketClient socketClient, BaseMessage message, BaseMessage.ResultCallback callback) {
        super();
        this.socketClient = socketClient;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void runTask() {
        try {

            SocketClient.sendMessage(socketClient, message);
            // A closed stream makes readResponseCode throw SocketException, which takes the retry
            // path below.
            int code = SocketClient.readResponseCode(socketClient);
            if (code == 1) {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            } else {
                // Any response byte other than 1 becomes a plain exception. That sends it to the
                // generic failure branch, not to the retry.
                throw new Exception(StringDecoder.decode("") + code);
            }

        } catch (SocketException e) {
            // Reconnect and retry once after a socket error
            SocketClient.closeSocket(socketClient);
            // closeSocket sets the socket to null, so the next sendMessage finds no connection and
            // connects again.
            try {

                SocketClient.sendMessage(socketClient, message);
                int code = SocketClient.readResponseCode(socketClient);
                if (code == 1) {
                    if (callback != null) {
                        callback.onSuccess(message);
                    }
                } else {
                    throw new Exception(StringDecoder.decode("") + code);
                }

            } catch (Throwable e1) {
                message.onReport("", e1.getMessage() + StringDecoder.decode("") + NetworkStatus.format(e1.getStackTrace()), SocketClient.getHost(socketClient), SocketClient.getPort(socketClient));
                if (callback != null) {
                    callback.onFailure(e1);
                }
            }

        } catch (Throwable e) {
            // The message text is followed by the formatted stack trace. The host and port are the
            // ones from the last connect attempt.
            message.onReport("", e.getMessage() + StringDecoder.decode("") + NetworkStatus.format(e.getStackTrace()), SocketClient.getHost(socketClient), SocketClient.getPort(socketClient));
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }
}
