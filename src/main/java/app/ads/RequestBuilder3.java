/*
 * Builder over KeyMaterial's default instance; the second constructor ignores its Assertions
 * argument.
 */
package app.ads;

public final class RequestBuilder3 extends MessageBuilder2 implements SessionSource {
    public RequestBuilder3() {
        super(KeyMaterial.getDefaultInstance());
    }

    public RequestBuilder3(Assertions assertions) {
        super(KeyMaterial.getDefaultInstance());
    }
}
