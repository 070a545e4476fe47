/*
 * Marker type that combines Cloneable with MessageInfoFactory and declares no members.
 */
package app.ads;

public interface CloneableList extends Cloneable, MessageInfoFactory {
}
