/*
 * Converts a map to and from a Base64 string using Java object serialization. toString serializes
 * the map returned by the subclass's toMap and Base64-encodes the bytes. deserialize decodes and
 * reads them back as a HashMap.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public abstract class SerializedMap {
    public static HashMap deserialize(String str) {
        try {
            // Null or empty input, an I/O error or an unknown class all end in a null result.
            if (!TextUtils.isEmpty(str)) {
                // Flag 0 is Base64.DEFAULT, the same flag toString encodes with, so its output
                // decodes here.
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(Base64.decode(str.getBytes(), 0));
                return (HashMap) new ObjectInputStream(byteArrayInputStream).readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            Strings.StringDecoder.decode("");
        }
        return null;
    }

    @Override
    public final String toString() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(toMap());
            objectOutputStream.close();
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
        } catch (IOException e) {
            return null;
        }
    }

    public abstract HashMap toMap();
}
