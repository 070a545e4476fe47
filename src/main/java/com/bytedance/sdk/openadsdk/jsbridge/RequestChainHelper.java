/*
 * Registers one handler under the head name and returns the name decoded from method, which the
 * caller uses as the next head; the result of decoding actionJsonStr is not kept.
 */
package com.bytedance.sdk.openadsdk.jsbridge;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.bridge.JsBridge;

public final class RequestChainHelper {

  // 注册处理器后返回下一个处理器的名称
  public static String chain(JsBridge bridge, String head,
      JsChainHandler jsChainHandler,
      String actionJsonStr,
      String method) {
    bridge.registerHandler(head, jsChainHandler);
    StringDecoder.decode(actionJsonStr);
    return StringDecoder.decode(method);
  }
}
