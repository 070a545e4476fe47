/*
 * Callable that, when invoked, increments the owner components' active count and validates the
 * appVersion store with Checks.validate. It then returns that store's listEntries result for the
 * three strings fixed at construction. The store is fetched when call runs, not when the task is
 * built.
 */
package app.analytics2;

import java.util.concurrent.Callable;

public final class DeferredQuery implements Callable {
   public final RemoteServiceImpl owner;
   public final String first;
   public final String second;
   public final String third;

   @Override
   public final Object call() throws Exception {
      this.owner.components.incrementActiveCount();
      DatabaseStore2 store = this.owner.components.appVersion;
      Checks.validate(store);
      return store.listEntries(this.first, this.second, this.third);
   }

   public DeferredQuery(RemoteServiceImpl owner, String first, String second, String third) {
      this.owner = owner;
      this.first = first;
      this.second = second;
      this.third = third;
   }
}
