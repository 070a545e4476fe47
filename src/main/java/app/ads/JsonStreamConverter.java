/*
 * Serializes a JSONObject to its string form as UTF-8 bytes and returns the future that
 * cTy_2.ObtS3B builds from a ByteArrayInputStream over them.
 */
package app.ads;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/** Wraps a {@link JSONObject}'s bytes into a {@link java.io.InputStream}-based {@link ListenableFuture}. */
public final class JsonStreamConverter implements ThrowingFunction3 {
    /**
     * The class has no fields, so one shared instance serves every call.
     */
    public static final JsonStreamConverter INSTANCE = new JsonStreamConverter();

    @Override
    public final ListenableFuture apply(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        byte[] bytes = jSONObject.toString().getBytes(StandardCharsets.UTF_8);
        return com.google.android.gms.internal.ads.cTy_2.ObtS3B(new ByteArrayInputStream(bytes));
    }
}
