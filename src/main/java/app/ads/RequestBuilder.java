/*
 * Builds a ProtoMessage6, with both constructors starting from its default instance; build2 makes
 * the working message writable, marks it through setReadyState and returns this for chaining.
 */
package app.ads;

public final class RequestBuilder extends MessageBuilder2 implements SessionSource {
    public RequestBuilder() {
        super(ProtoMessage6.getDefaultInstance());
    }

    public final RequestBuilder build2() {
        ensureWritable();
        ProtoMessage6.setReadyState((ProtoMessage6) this.workingMessage);
        return this;
    }

    public RequestBuilder(com.google.android.gms.internal.ads.cTy_2 unused) {
        super(ProtoMessage6.getDefaultInstance());
    }
}
