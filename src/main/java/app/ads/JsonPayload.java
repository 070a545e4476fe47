/*
 * Holds four values that serve two separate jobs, depending on which constructor filled them. The
 * String, String, Map and byte[] constructor feeds writeJson, which writes one nested JSON object.
 * The zzawo, String, SettingsMetadata and String constructor feeds onResult, which copies the
 * values into message builders. Each method casts the Object fields to the types its own
 * constructor stored, so calling the other method throws ClassCastException.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.android.gms.internal.ads.zzawo;

import java.io.IOException;
import java.util.Map;

public final class JsonPayload implements JsonWritable, ResultListener {
    /**
     * Holds a Map of request signals or a zzawo, depending on the constructor; payload likewise
     * holds a byte array or a SettingsMetadata.
     */
    public final Object metadata;
    public final String name;
    public final Object payload;
    public final String value;

    public JsonPayload(zzawo config, String name, SettingsMetadata payload, String priority) {
        this.metadata = config;
        this.name = name;
        this.payload = payload;
        this.value = priority;
    }

    @Override
    public final void writeJson(JsonWriter writer) throws IOException {
        String name = this.name;
        String queryInfo = this.value;
        Map requestSignals = (Map) this.metadata;
        byte[] gmaWebViewHtml = (byte[]) this.payload;
        writer.name(Strings.StringDecoder.decode(""));
        writer.beginObject();
        writer.name(Strings.StringDecoder.decode(""));
        writer.beginObject();
        writer.name(Strings.StringDecoder.decode("")).value(name);
        writer.name(Strings.StringDecoder.decode("")).value(queryInfo);
        writer.endObject();
        NetworkLogger.writeMap(writer, requestSignals);
        if (gmaWebViewHtml != null) {
            // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output.
            writer.name(Strings.StringDecoder.decode("")).value(Base64.encodeToString(gmaWebViewHtml, 0));
        }
        writer.endObject();
    }

    @Override
    public final void onResult(ConfigBuilder configBuilder) {
        zzawo config = (zzawo) this.metadata;
        String name = this.name;
        SettingsMetadata metadata = (SettingsMetadata) this.payload;
        String priority = this.value;
        MessageBuilder2 adBuilder = (AdConfigBuilder) configBuilder.buildOptions().ensureWritable();
        adBuilder.ensureWritable();
        AdConfig5.setTimeoutMillis((AdConfig5) adBuilder.workingMessage, config);
        configBuilder.ensureWritable();
        SignalConfig.setAdUnit((SignalConfig) configBuilder.message, (AdConfig5) adBuilder.build());
        MessageBuilder2 adConfigBuilder = (LiteMessageBuilder) ((SignalConfig) configBuilder.message).getAdConfig().ensureWritable();
        adConfigBuilder.ensureWritable();
        SettingsProto.setIdentifier((SettingsProto) adConfigBuilder.workingMessage, name);
        adConfigBuilder.ensureWritable();
        SettingsProto.setMetadata((SettingsProto) adConfigBuilder.workingMessage, metadata);
        configBuilder.ensureWritable();
        // The rebuilt SettingsProto replaces the ad config before the string value is set, which
        // is the last write.
        SignalConfig.setAdConfig((SignalConfig) configBuilder.message, (SettingsProto) adConfigBuilder.build());
        configBuilder.ensureWritable();
        SignalConfig.setStringValue((SignalConfig) configBuilder.message, priority);
    }

    public JsonPayload(String name, String value, Map metadata, byte[] payload) {
        this.name = name;
        this.value = value;
        this.metadata = metadata;
        this.payload = payload;
    }
}
