/*
 * Converts Boolean values to and from JSON. Writing emits a JSON null for null and a boolean
 * otherwise; reading accepts a JSON boolean, a null or an integer number.
 */
package com.bykv.vk.openvk.preload.geckox.adapter;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bykv.vk.openvk.preload.adapter.TypeAdapter;
import com.bykv.vk.openvk.preload.adapter.o_2;
import com.bykv.vk.openvk.preload.json.JsonReader;
import com.bykv.vk.openvk.preload.json.JsonToken;
import com.bykv.vk.openvk.preload.json.JsonWriter;

import java.io.IOException;

// Reads booleans that may also be encoded as numbers (non-zero is true).
public final class BooleanAdapter extends TypeAdapter {
    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        Boolean booleanValue = (Boolean) value;
        if (booleanValue == null) {
            out.nullValue();
        } else {
            out.value(booleanValue);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // Peeking picks the branch without consuming anything, and each handled branch then
        // consumes one token, so the reader moves past the value. For example, a number 2 reads as
        // true and 0 as false. Any other token, such as a string, raises the adapter's exception
        // with the token's name appended.
        JsonToken token = jsonReader.peek();
        switch (token) {
            case NUMBER:
                return Boolean.valueOf(jsonReader.nextInt() != 0);
            case BOOLEAN:
                return jsonReader.nextBoolean();
            case NULL:
                jsonReader.nextNull();
                return null;
            default:
                throw new o_2(StringDecoder.decode("").concat(String.valueOf(token)));
        }
    }
}
