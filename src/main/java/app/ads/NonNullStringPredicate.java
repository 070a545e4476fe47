/*
 * Shared predicate that accepts any non-null String; a value of another type fails the cast.
 */
package app.ads;

public final class NonNullStringPredicate implements Predicate {
   public static final NonNullStringPredicate INSTANCE = new NonNullStringPredicate();

   @Override
   public final boolean test(Object value) {
      return (String) value != null;
   }
}
