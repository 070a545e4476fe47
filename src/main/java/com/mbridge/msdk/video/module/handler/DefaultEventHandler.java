/*
 * Base module event listener that only writes a debug line with the event code and its payload;
 * subclasses call it before their own handling.
 */
package com.mbridge.msdk.video.module.handler;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.video.module.listener.ModuleEventListener;

public class DefaultEventHandler implements ModuleEventListener {

    @Override
    public void handleEvent(int i, Object obj) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + i + StringDecoder.decode("") + obj);
    }
}
