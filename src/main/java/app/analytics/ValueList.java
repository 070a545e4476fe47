/*
 * Subtype of ObjectList that adds no methods of its own.
 */
package app.analytics;

public interface ValueList extends ObjectList{
}
