package MapKeyResolver;

import java.util.Map;

import app.datamatrix.BarcodeHelper;

// Makes a map key of a hidden prefix, a value and a hidden suffix.
public final class KeyResolver {

    public static String resolveKey(String prefix, Map<?, ?> map, String value, String suffix) {
        return BarcodeHelper.decode(prefix) + value + BarcodeHelper.decode(suffix);
    }
}
