/*
 * Registers a run of synchronous bridge handlers that all forward calls to the host's invoke
 * method, each tagged with an action string. register walks a name chain: each
 * RequestChainHelper.chain call registers a handler under the current name and returns the next
 * name. After 33 steps, one more handler goes under the last returned name, for 34 registrations
 * in all.
 */
package com.bytedance.sdk.openadsdk.jsbridge;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.JsBridge;
import com.bytedance.sdk.component.bridge.MethodHandler;
import com.bytedance.sdk.openadsdk.core.AdHostController;

import org.json.JSONObject;

public class JsChainHandler extends MethodHandler<JSONObject, JSONObject> {

    private String action;

    /**
     * Held strongly, unlike the weak references in the other bridge handlers.
     */
    private AdHostController host;

    public static void register(JsBridge jsBridge, AdHostController context) {
        StringDecoder.decode("");
        String cm = StringDecoder.decode("");
        // 依次注册 33 个处理器，每次注册返回下一个处理器的名称
        for (int i = 0; i < 33; i++) {
          cm = RequestChainHelper.chain(jsBridge, cm, new JsChainHandler(StringDecoder.decode(""), context), "", "");
        }
        jsBridge.registerHandler(cm, new JsChainHandler(StringDecoder.decode(""), context));
    }

    public JsChainHandler(String action, AdHostController host) {
        this.host = host;
        this.action = action;
    }

    @Nullable
    @Override
    public JSONObject handle(@NonNull JSONObject data,
                        @NonNull InvokeContext ctx) throws Exception {
        // The request carries a fixed type, this handler's action as method name and the call's
        // data as params; invoke receives it with the value 3, and its result becomes the bridge
        // reply.
        AdHostController.AdRequest2 request = new AdHostController.AdRequest2();
        request.type = StringDecoder.decode("");
        request.methodName = action;
        request.params = data;
        return host.invoke(request, 3);
    }
}
