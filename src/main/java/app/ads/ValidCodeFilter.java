/*
 * Shared stateless filter that accepts exactly the codes 0 and 1 and rejects every other integer.
 */
package app.ads;

public final class ValidCodeFilter implements IntFilter {
  public static final ValidCodeFilter instance = new ValidCodeFilter();

  @Override
  public final boolean accepts(int i) {
    switch (i) {
      case 0:
      case 1:
        return true;
      default:
        return false;
    }
  }
}
