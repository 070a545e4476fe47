/*
 * Pairs a fixed value with a replaceable TimelineSource; the AsyncSupplier getters return each one
 * unchanged.
 */
package app.ads;

public final class ValueHolder3 implements AsyncSupplier {
  public final Object value;
  public TimelineSource metadata;

  public ValueHolder3(Object value, TimelineSource metadata) {
    this.value = value;
    this.metadata = metadata;
  }

  @Override
  public final TimelineSource getFutureSource() {
    return this.metadata;
  }

  @Override
  public final Object getValue() {
    return this.value;
  }
}
