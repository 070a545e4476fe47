/*
 * Message builder seeded with DeviceInfo2's default instance; the second constructor ignores its
 * argument and behaves the same as the first.
 */
package app.ads;

public final class DefaultBuilder extends MessageBuilder2 implements 
    SessionSource 
{
    public DefaultBuilder() {
        super(DeviceInfo2.getDefaultInstance());
    }

    public DefaultBuilder(final com.google.android.gms.internal.ads.SXt7_2 e) {
        super(DeviceInfo2.getDefaultInstance());
    }
}
