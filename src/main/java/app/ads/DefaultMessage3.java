/*
 * Builder bound to the ProtoSignal default instance. The second constructor ignores its argument
 * and does the same.
 */
package app.ads;

public final class DefaultMessage3 extends MessageBuilder2 implements SessionSource {
    public DefaultMessage3() {
        super(ProtoSignal.getDefaultInstance());
    }

    public DefaultMessage3(com.google.android.gms.internal.ads.SXt7_2 sXt7_2) {
        super(ProtoSignal.getDefaultInstance());
    }

}
