/*
 * Holds one Subscription in a final field.
 */
package app.analytics;

import subscription.Subscription;

public final class SubscriptionHolder {
  public final Subscription subscription;

  public SubscriptionHolder(Subscription subscription_) {
    this.subscription = subscription_;
  }

}
