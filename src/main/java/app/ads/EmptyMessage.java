/*
 * KeyBuilder subclass. The no-argument constructor starts from the ConfigMessage3 default, and the
 * other starts from AlternateConfigMessage's default without reading its argument.
 */
package app.ads;

public final class EmptyMessage extends KeyBuilder implements MessageInfoFactory {
    public EmptyMessage() {
        super(ConfigMessage3.getDefaultInstance());
    }

    public EmptyMessage(com.google.android.gms.internal.ads.cTy_2 src) {
        super(AlternateConfigMessage.getDefaultInstance());
    }
}
