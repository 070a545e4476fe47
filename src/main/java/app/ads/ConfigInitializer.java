/*
 * Copies a collector's context, request id, version name and info map into a WebViewQueue, sets
 * the queue's enabled flag from Flags.enabledFlag, and, when enabled, points its storage file at a
 * named directory under external storage. It then submits a TaskRunnable8 for the queue to
 * CJD_2.SXt7 and registers three result handlers under decoded keys. The context and request-id
 * checks come first, so a collector that fails them throws IllegalArgumentException before the
 * queue is changed.
 */
package app.ads;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.ParametersAreNonnullByDefault;

import app.datamatrix.BarcodeHelper.StringDecoder;
@Deprecated
@ParametersAreNonnullByDefault
public final class ConfigInitializer {

    public static final void initialize(WebViewQueue queue, @Nullable DeviceInfoCollector2 collector) {
        String emptyCtx = StringDecoder.decode("");
        boolean noContext = collector.context == null;
        if (noContext) {
            throw new IllegalArgumentException(emptyCtx);
        }

        String contextKey = StringDecoder.decode("");
        String requestId = collector.requestId;
        boolean noReqId = TextUtils.isEmpty(requestId);
        if (noReqId) {
            throw new IllegalArgumentException(contextKey);
        }

        Context ctx = collector.context;
        String reqId = collector.requestId;
        String version = collector.versionName;
        LinkedHashMap infoMap = collector.info;

        queue.context = ctx;
        queue.requestId = reqId;
        queue.versionName = version;

        // A fresh AtomicBoolean replaces any earlier one on each call, so code still holding the
        // old instance does not see the new value.
        queue.enabled = new AtomicBoolean(false);
        AtomicBoolean flag = queue.enabled;
        Boolean cfg = (Boolean)Flags.enabledFlag.getValue();
        // The flag value is unboxed here, so it must not be null.
        flag.set(cfg);

        AtomicBoolean enabled = queue.enabled;
        boolean isOn = enabled.get();
        if (isOn) {
            File root = Environment.getExternalStorageDirectory();
            // If external storage has no directory, storageFile keeps whatever value it had
            // before.
            if (root != null) {
                String dirName = StringDecoder.decode("");
                File target = new File(root, dirName);
                queue.storageFile = target;
            }
        }

        // Entries are copied in the LinkedHashMap's insertion order; a key already present in
        // params has its value replaced.
        for (Map.Entry e : (Set<Map.Entry>)infoMap.entrySet()) {
            Map posException = queue.params;
            String key = (String)e.getKey();
            String value = (String)e.getValue();
            posException.put(key, value);
        }

        // The task is submitted only after the fields and params above are set, so it starts with
        // the populated queue.
        TaskRunnable8 task = new TaskRunnable8(queue, 1);
        com.google.android.gms.internal.ads.CJD_2.SXt7.execute(task);

        // Two keys map to PRIMARY and one to SECONDARY; if keys are equal, the later put replaces
        // the earlier entry.
        HashMap handlers = queue.handlers;
        String warmKey = StringDecoder.decode("");
        ResultHandler handlerA = HandlerConstants.PRIMARY;
        handlers.put(warmKey, handlerA);

        HashMap handlers2 = queue.handlers;
        String warmKey2 = StringDecoder.decode("");
        ResultHandler handlerB = HandlerConstants.PRIMARY;
        handlers2.put(warmKey2, handlerB);

        HashMap handlers3 = queue.handlers;
        String errKey = StringDecoder.decode("");
        ResultHandler handlerC = HandlerConstants.SECONDARY;
        handlers3.put(errKey, handlerC);
    }
}
