/*
 * Captures the generic list-of-strings type so Gson can deserialize the extra list.
 */
package app.cleaner;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class ExtraListTypeToken extends TypeToken<List<? extends String>> {
}
