/*
 * Callback that logs each action string at error level and, when items arrive, logs a list at info
 * level.
 */
package app.ads;

import java.util.List;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ListLogSink extends UriListServiceStub {
    public final List items;

    public ListLogSink(List list) {
        super();
        this.items = list;
    }

    @Override // app.ads.UriListServiceStub
    public final void onAction(String str) {
        LogUtil.error(StringDecoder.decode("").concat(String.valueOf(str)));
    }

    @Override // app.ads.UriListServiceStub
    public final void onItems(List list) {
        // Logs the list given to the constructor, not the list passed to this method.
        String str = this.items.toString();
        LogUtil.info(StringDecoder.decode("").concat(str));
    }
}
