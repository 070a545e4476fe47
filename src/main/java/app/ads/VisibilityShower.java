package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import java.util.Map;

public final class VisibilityShower implements PropertyHandler {
    public static final VisibilityShower INSTANCE = new VisibilityShower();

    @Override
    public final void handleEvent(Object obj, Map map) {
        AdWebView adWebView = (AdWebView) obj;
        AdLogger.debug(StringDecoder.DEFAULT.decode(""));
        adWebView.asView().setVisibility(0);
    }
}
