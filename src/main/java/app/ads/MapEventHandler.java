/*
 * Stores a session id and expiry time taken from an event map on a SensorConsentManager, but only
 * when the map holds a required key.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.util.Map;

public final class MapEventHandler implements GmsgListener {
    public final SensorConsentManager target;

    public MapEventHandler(SensorConsentManager sensorConsentManager) {
        app.signin.W_2.ObtS3B(sensorConsentManager, Strings.StringDecoder.decode(""));
        this.target = sensorConsentManager;
    }

    @Override
    public final void handleEvent(Object obj, Map map) {
        if (map != null && map.containsKey(Strings.StringDecoder.decode(""))) {
            long millis;
            SensorConsentManager sensorConsentManager;
            String str;
            String str2 = Strings.StringDecoder.decode("");
            if (map.containsKey(str2)) {
                try {
                    // A missing or non-numeric value, such as "abc" raising NumberFormatException,
                    // falls back to Long.MAX_VALUE, the largest time a long can hold.
                    millis = Long.parseLong((String) map.get(str2));
                } catch (NumberFormatException unused) {
                    millis = Long.MAX_VALUE;
                }
            } else {
                millis = Long.MAX_VALUE;
            }
            sensorConsentManager = target;
            str = (String) map.get(Strings.StringDecoder.decode(""));
            // Locking the manager turns both assignments and saveState into one step for any code
            // synchronized on it. Such code never sees a new id paired with an old expiry.
            synchronized (sensorConsentManager) {
                sensorConsentManager.sessionId = str;
                sensorConsentManager.expirationMillis = millis;
                sensorConsentManager.saveState();
            }
        }
    }
}
