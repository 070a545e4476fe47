/*
 * Sends a map event through one of the ad's event sinks when finished. It acts only if the ad has
 * an icon image wrapper, the visibility checker reports visible and a sink exists. The ad-choices
 * content sink is preferred, with the main image as fallback.
 */
package app.ads;

import app.strings.StringTable;
public final class AdVisibilityNotifier implements Completable {
    public final NativeAdData adLoader;
    public final AdSize2 visibilityChecker;

    public AdVisibilityNotifier(NativeAdData i, AdSize2 o) {
        this.adLoader = i;
        this.visibilityChecker = o;
    }

    @Override
    public final void onFinished() {
        NativeAdData i = this.adLoader;
        if (i.getIconImageWrapper() != null) {
            EventSink dataWrapper = i.getAdChoicesContent();
            EventSink mainImage = i.getMainImage();
            // With no ad-choices sink the main image is used; if both are null there is nothing to
            // dispatch to and the method returns.
            if (dataWrapper == null) {
                if (mainImage == null) {
                    dataWrapper = null;
                } else {
                    dataWrapper = mainImage;
                }
            }
            if (!this.visibilityChecker.isVisible() || dataWrapper == null) {
                return;
            }
            BoundedCounter.Callback callback = new BoundedCounter.Callback<>();
            dataWrapper.dispatchMap(StringTable.BarcodeHelper.decode(""), callback);
        }
    }
}
