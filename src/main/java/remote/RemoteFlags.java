package remote;

import org.json.JSONObject;

import app.datamatrix.BarcodeHelper;
import limit.LimitParser;
import loader.AdSourceManager;

// Ad settings read from remote config: the ad configs (loadConfig), the platforms' daily limits and
// which splash ad form (app-open or interstitial) to use (parseFlags).
public final class RemoteFlags {
    public static final Companion Companion = new Companion();
    public static final RemoteFlags INSTANCE = new RemoteFlags();
    public boolean useAppOpen;
    public boolean useAppOpenForChannel;
    public String rawJson = "";

    public final void loadConfig(String json) {
        this.rawJson = json;
        AdSourceManager.instance.parse(json);
    }

    public final void parseFlags(String json) {
        LimitParser.instance.parse(json);
        try {
            JSONObject obj = new JSONObject(json);
            this.useAppOpen = obj.optBoolean(BarcodeHelper.decode(""), false);
            this.useAppOpenForChannel = obj.optBoolean(BarcodeHelper.decode(""), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class Companion {
    }
}
