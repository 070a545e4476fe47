/*
 * Single-method contract mapping a TransformInput to a TransformResult, so a lambda can implement
 * it.
 */
package app.ads;

public interface Transformer {
    TransformResult transform(TransformInput input);
}
