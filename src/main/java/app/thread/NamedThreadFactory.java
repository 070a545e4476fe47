/*
 * Creates threads through the JDK default factory, gives every thread the same fixed name, and
 * wraps each task in PriorityRunnable so it runs at default priority.
 */
package app.thread;

import app.datamatrix.BarcodeHelper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import app.signin.Preconditions;

public final class NamedThreadFactory implements ThreadFactory {
   public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
   public final String threadName;

   public NamedThreadFactory(@NonNull String name) {
      // A null name is refused at construction.
      Preconditions.checkNotNullWithMessage(name, BarcodeHelper.decode(""));
      this.threadName = name;
   }

   @Override
   @NonNull
   public final Thread newThread(@NonNull Runnable runnable) {
      Thread thread = this.defaultFactory.newThread(new PriorityRunnable(runnable));
      // Replaces the default factory's numbered name, so all threads from one factory share this
      // name.
      thread.setName(this.threadName);
      return thread;
   }
}
