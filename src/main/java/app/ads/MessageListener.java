/*
 * Logs each callback: onAction logs its argument as an error, while onItems ignores the items it
 * receives and logs the messages list given at construction.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.util.List;

public final class MessageListener extends UriListServiceStub {

    public final List messages;

    public MessageListener(List messages) {
        this.messages = messages;
    }

    @Override
    public final void onAction(String error) {
        LogUtil.error(Strings.StringDecoder.decode("").concat(String.valueOf(error)));
    }

    @Override
    public final void onItems(List items) {
        LogUtil.info(Strings.StringDecoder.decode("").concat(String.valueOf(messages.toString())));
    }
}
