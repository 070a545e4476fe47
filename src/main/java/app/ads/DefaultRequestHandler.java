/*
 * A KeyBuilder seeded with PrivacyState's default instance; both constructors produce that same
 * starting state.
 */
package app.ads;

public final class DefaultRequestHandler extends KeyBuilder implements MessageInfoFactory {
    public DefaultRequestHandler() {
        super(PrivacyState.defaultInstance());
    }

    public DefaultRequestHandler(ByteUtil unused) {
        super(PrivacyState.defaultInstance());
    }
}
