/*
 * Abstract base whose int type tag decides how toString behaves, while subclasses supply the
 * accessors. forClass compares a system property against a decoded value and returns one of two
 * name-based subclasses, each built from the class's simple name.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.util.Set;

public abstract class ConfigAdapter {
    public final int type;

    /**
     * The ByteUtils argument is not read; this constructor always sets type 1.
     */
    public ConfigAdapter(ByteUtils utils) {
        this.type = 1;
    }

    public ConfigAdapter(int i) {
        this.type = i;
    }

    /**
     * The property must be set: getProperty returns null when it is missing, and calling
     * equalsIgnoreCase on that throws NullPointerException.
     */
    public static ConfigAdapter forClass(Class cls) {
        return System.getProperty(
                Strings.StringDecoder.decode(""))
                .equalsIgnoreCase(
                        Strings.StringDecoder.decode("")) ? new SimpleNameAdapter(cls.getSimpleName()) : new FallbackNameAdapter(cls.getSimpleName());
    }

    @Override
    public final String toString() {
        // Only type 4 delegates to getDelegate(). Every other tag, including 1 from the ByteUtils
        // constructor, falls back to Object.toString.
        switch (this.type) {
            case 4:
                return getDelegate().toString();
            default:
                return super.toString();
        }
    }

    public abstract TokenStore getTokenStore();

    public abstract Object getDelegate();

    public abstract TaskExecutor getExecutor();

    public abstract int getStatusCode(com.google.android.gms.internal.ads.YMCZC_2 message);

    public abstract ClickListenerAdapter getProvider();

    public abstract AdSession getSession();

    public abstract ListenerHandle getListener();

    public abstract AdMetadata getMetadata();

    public abstract ListenerRegistry2 getConfig();

    public abstract void collectInto(com.google.android.gms.internal.ads.YMCZC_2 message, Set set);

    public abstract void setName(String str);
}
