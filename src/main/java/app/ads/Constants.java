package app.ads;

public final class Constants {
    public static final int VERSION;

    static {
        VERSION = 0;
        int i = DefaultValues.DEFAULT_VALUE;
    }
}
