package com.ironsource.sdk.messaging;

import app.datamatrix.BarcodeHelper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ironsource.environment.ScreenMetrics;
import com.ironsource.sdk.data.CodeMessage;
import com.ironsource.sdk.storage.CacheFile;
import com.ironsource.sdk.utils.Logger;

/**
 * this object will receive message from the downloader thread and deliver it to the
 * external listener on the looper's thread
 */
public final class MessageHandler extends Handler {
    public Callback listener;

    public MessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(final Message msg) {
        Callback callback = this.listener;
        if (callback == null) {
            Logger.i(BarcodeHelper.decode(""), new StringBuilder(
                    BarcodeHelper.decode("")).append(msg.toString()).toString());
            return;
        }

        try {
            // get the state and file data from the message
            int state = msg.what;

            // 1016 means the file was added
            if (state == 1016) {
                callback.onFileAdded((CacheFile) msg.obj);
            }
            // handle the error
            else {
                CodeMessage codeMessage =
                        new CodeMessage(state, ScreenMetrics.describe(state));
                this.listener.onFileError((CacheFile) msg.obj, codeMessage);
            }
        } catch (final Throwable throwable) {
            Logger.i(BarcodeHelper.decode(""), new StringBuilder(BarcodeHelper.decode(""))
                    .append(throwable.getMessage()).toString());
            throwable.printStackTrace();
        }
    }

}
