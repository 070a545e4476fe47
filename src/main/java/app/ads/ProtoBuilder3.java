/*
 * Builder that starts from the ProtoConfig2 default instance. The tagged constructor ignores its
 * tag and does the same.
 */
package app.ads;

public final class ProtoBuilder3 extends MessageBuilder2 implements SessionSource {
    public ProtoBuilder3() {
        super(ProtoConfig2.getDefaultInstance());
    }

    public ProtoBuilder3(BuilderTag tag) {
        super(ProtoConfig2.getDefaultInstance());
    }
}
