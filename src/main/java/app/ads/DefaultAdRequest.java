/*
 * Builder seeded with the DeviceInfoMessage default instance; both constructors start from it, and
 * the second ignores its argument.
 */
package app.ads;

public final class DefaultAdRequest extends KeyBuilder implements MessageInfoFactory {
    public DefaultAdRequest() {
        super(DeviceInfoMessage.getDefaultInstance());
    }

    public DefaultAdRequest(com.google.android.gms.internal.ads.cTy_2 marker) {
        super(DeviceInfoMessage.getDefaultInstance());
    }
}
