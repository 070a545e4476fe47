/*
 * Empty marker interface with no methods.
 */
package widget;

public interface Tag {
}
