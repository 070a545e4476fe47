/*
 * Pairs a request handler with BindingTarget as its fixed target class.
 */
package app.ads;

public class TypeBinding {
    public final RequestHandler4 handler;
    public final Class targetClass;

    public TypeBinding(RequestHandler4 requestHandler4) {
        this.handler = requestHandler4;
        this.targetClass = BindingTarget.class;
    }
}
