/*
 * ListenerSet subclass adding nothing; it passes the given set to the superclass.
 */
package app.ads;

import java.util.Set;

public final class SetWrapper extends ListenerSet {
  public SetWrapper(Set values) {
    super(values);
  }
}
