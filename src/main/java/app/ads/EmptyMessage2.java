/*
 * Message builder seeded with SessionMessage's default instance; both constructors start it the
 * same way.
 */
package app.ads;

public final class EmptyMessage2 extends MessageBuilder2 implements SessionSource {
    public EmptyMessage2(ByteUtil byteUtil) {
        super(SessionMessage.getDefaultInstance());
    }

    public EmptyMessage2() {
        super(SessionMessage.getDefaultInstance());
    }
}
