package app.ads;

import java.util.List;

public final class StringMapper implements Transformer2 {
    public static final StringMapper INSTANCE = new StringMapper();

    // Accepts only strings and always maps them to null.
    @Override // app.ads.Transformer2
    public final Object apply(Object obj) {
        String str = (String) obj;
        List list = SignalKeys.keys;
        return null;
    }
}
