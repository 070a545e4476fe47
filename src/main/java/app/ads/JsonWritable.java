/*
 * Lets an object stream itself into an Android JsonWriter, which may fail with IOException.
 */
package app.ads;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonWritable {
   void writeJson(JsonWriter writer) throws IOException;
}
