package app.ads;

import java.util.Arrays;

/**
 * A pair of classes that is compared by value.
 */
public final class ClassPair2 {
  public final Class firstClass;
  public final Class secondClass;

  /**
   * Creates a new key object associated with a class pair.
   *
   * @param first the 1st class object.
   * @param second the 2nd class object.
   */
  public ClassPair2(Class first, Class second) {
    this.firstClass = first;
    this.secondClass = second;
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof ClassPair2)) {
      return false;
    }
    ClassPair2 other = (ClassPair2) obj;
    return (other.firstClass.equals(firstClass)) && (other.secondClass.equals(secondClass));
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[] {firstClass, secondClass});
  }

  /**
   * Formats the simple names of both classes.
   */
  @Override
  public final String toString() {
    String fsname = this.firstClass.getSimpleName();
    String ssname = this.secondClass.getSimpleName();
    return formula.builtins.StatusMessageFormatter.format("",
        Logger2.Base64Encoder.encode(fsname), ssname);
  }
}
