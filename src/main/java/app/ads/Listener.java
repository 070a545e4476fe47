/*
 * Interface whose single method receives another Listener as its argument.
 */
package app.ads;

public interface Listener {
  void notify(Listener listener);
}
