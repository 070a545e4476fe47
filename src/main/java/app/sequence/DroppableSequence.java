/*
 * A Sequence that can return a view of itself without its first n elements.
 */
package app.sequence;

public interface DroppableSequence<T> extends Sequence<T> {
    Sequence<T> drop(int n);
}
