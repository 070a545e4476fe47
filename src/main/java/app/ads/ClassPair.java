package app.ads;

/**
 * Pairs a given class with the fixed {@link KeyBuilder} class.
 */
public class ClassPair {

  public final Class primaryClass;
  public final Class secondaryClass;

  public ClassPair(Class primary) {
    this.primaryClass = primary;
    this.secondaryClass = KeyBuilder.class;
  }
}
