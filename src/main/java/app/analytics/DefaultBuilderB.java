/*
 * Builder seeded from BaseTask's default instance through its one constructor.
 */
package app.analytics;

import app.appevents.AppEventUtility;

public final class DefaultBuilderB
    extends MergeableMessage implements ValueProvider {
  public DefaultBuilderB(AppEventUtility token) {
    super(BaseTask.getDefaultInstance());
  }
}
