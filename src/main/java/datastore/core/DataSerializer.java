/*
 * Contract supplying a default value and reading or writing values over byte streams; writeTo may
 * throw IOException.
 */
package datastore.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface DataSerializer<T> {

    T defaultValue();

    Object readFrom(InputStream inputStream);

    void writeTo(Object t, OutputStream outputStream) throws IOException;
}
