/*
 * Immutable pair of a first and a second component on top of CompositeBase, set once in the
 * constructor.
 */
package app.ads;

public final class EntryPair extends CompositeBase {
    public final FirstComponent first;
    public final SecondComponent second;
    public EntryPair(FirstComponent first, SecondComponent second) {
        super();
        this.first = first;
        this.second = second;
    }
}
