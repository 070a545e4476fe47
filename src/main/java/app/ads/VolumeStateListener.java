/*
 * Reads two boolean flags and a float from an event map into a FlagState, then mutes the web view
 * according to the first flag.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import java.util.Map;

public final class VolumeStateListener implements PropertyHandler {
    public final FlagState settings;

    public VolumeStateListener(FlagState flagState) {
        this.settings = flagState;
    }

    @Override
    public final void handleEvent(Object obj, Map map) {
        String str = StringDecoder.DEFAULT.decode("");
        AdWebView adWebView = (AdWebView) obj;
        // Each flag is true only when its entry equals a decoded constant; a missing entry gives
        // false.
        boolean isReady = StringDecoder.DEFAULT.decode("").equals(map.get(str));
        String str2 = StringDecoder.DEFAULT.decode("");
        boolean isRunning = StringDecoder.DEFAULT.decode("").equals(map.get(str2));
        // Progress stays 0 when the entry is absent or cannot be parsed. A value such as "0.5"
        // gives 0.5f.
        float progress = 0.0f;
        try {
            if (map.get(StringDecoder.DEFAULT.decode("")) != null) {
                progress = Float.parseFloat((String) map.get(StringDecoder.DEFAULT.decode("")));
            }
        } catch (NumberFormatException e) {
            AdLogger.errorWithCause(StringDecoder.DEFAULT.decode(""), e);
        }
        FlagState flagState = this.settings;
        // These are two separate locked blocks, so a reader can see the new ready flag alongside
        // the old running state.
        synchronized (flagState) {
            flagState.ready = isReady;
            // initialized is set on every event, even when parsing the progress failed.
            flagState.initialized.set(true);
        }
        FlagState flagState2 = this.settings;
        synchronized (flagState2) {
            flagState2.running = isRunning;
            flagState2.progress = progress;
        }
        adWebView.setMuted(isReady);
    }
}
