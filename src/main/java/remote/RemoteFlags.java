package remote;

import org.json.JSONObject;

import app.datamatrix.BarcodeHelper;

// Ad switches read from remote config: which splash ad form (app-open or interstitial) to use.
public final class RemoteFlags {
    public static final Companion Companion = new Companion();
    public static final RemoteFlags INSTANCE = new RemoteFlags();
    public boolean useAppOpen;
    public boolean useAppOpenForChannel;
    public String rawJson = "";

    public final void loadConfig(String json) {
        this.rawJson = json;
    }

    public final void parseFlags(String json) {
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
