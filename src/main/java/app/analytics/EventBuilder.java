/*
 * Builder seeded from MeasurementEvent's default instance. Each setter calls ensureMutable before
 * writing through a static MeasurementEvent setter, then returns this so calls can be chained.
 */
package app.analytics;

import app.appevents.AppEventUtility;

public final class EventBuilder
    extends MergeableMessage implements ValueProvider {
  public EventBuilder() {
    super(MeasurementEvent.getDefaultInstance());
  }

  public final EventBuilder setTimestamp(long value1) {
    ensureMutable();
    MeasurementEvent.setTimestamp((MeasurementEvent) instance, value1);
    return this;
  }

  public final EventBuilder setOrigin(String value1) {
    ensureMutable();
    // setOrigin stores its value with MeasurementEvent.setName, and setDuration below stores with
    // setCount.
    MeasurementEvent.setName((MeasurementEvent) instance, value1);
    return this;
  }

  public final EventBuilder setDuration(long value1) {
    ensureMutable();
    MeasurementEvent.setCount((MeasurementEvent) instance, value1);
    return this;
  }

  public EventBuilder(AppEventUtility token) {
    super(MeasurementEvent.getDefaultInstance());
  }
}
