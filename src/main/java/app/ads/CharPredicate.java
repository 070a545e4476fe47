/*
 * Adapts Predicate to characters: test unboxes its argument as a Character and asks matchesChar,
 * so an argument of any other type throws ClassCastException.
 */
package app.ads;

public abstract class CharPredicate implements Predicate {
     public abstract boolean matchesChar(char c);

     @Override
     public final boolean test(Object obj) {
          return matchesChar(((Character) obj).charValue());
     }
}
