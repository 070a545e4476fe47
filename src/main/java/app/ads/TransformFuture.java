/*
 * Base for a future whose value is computed from another future. run reads the input future's
 * value, applies computeResult with the stored function, and passes the output to setResult;
 * failures and cancellation of the input are passed on to this future. Both references are cleared
 * once used, so run does its work at most once, and J4fluk also releases them.
 */
package app.ads;

import builders.StringBuilders;

import com.google.android.gms.internal.ads.K8_2;
import com.google.android.gms.internal.ads.cTy_2;
import com.google.android.gms.internal.ads.qpQ_2;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.annotation.CheckForNull;

import text.StringConcat;

public abstract class TransformFuture extends K8_2 implements Runnable {
  public static final int INITIAL_VALUE;

  @CheckForNull
  public ListenableFuture inputFuture;
  
  @CheckForNull
  public Object function;

  static {
    INITIAL_VALUE = 0;
  }
  
  /**
   * requireNonNull throws NullPointerException for either argument before anything is stored.
   */
  public TransformFuture(ListenableFuture inputFuture, Object function) {
    Objects.requireNonNull(inputFuture);
    this.inputFuture = inputFuture;
    Objects.requireNonNull(function);
    this.function = function;
  }
  
  @Override
  @CheckForNull
  public final String G1F() {
    ListenableFuture listenableFuture = this.inputFuture;
    Object object = this.function;
    String description = super.G1F();
    String prefix;
    if (listenableFuture != null) {
      prefix = StringConcat.join("", new StringBuilder(), listenableFuture.toString(), "");
    } else {
      prefix = "";
    } 
    if (object != null) {
      return StringConcat.join("", StringBuilders.of(prefix), object.toString(), "");
    }
    if (description != null) {
      return prefix.concat(description);
    }
    return null;
  }
  
  @Override
  public final void run() {
    ListenableFuture listenableFuture = this.inputFuture;
    Object object = this.function;
    // Returns without work when A holds a qpQ_2 or either reference has been cleared; the
    // non-short-circuit | evaluates all three tests.
    if (A instanceof qpQ_2 | listenableFuture == null | object == null) {
      return;
    }
    // Clearing the input first makes any later run return at the check above.
    this.inputFuture = null;
    if (listenableFuture.isCancelled()) {
      // A cancelled input is handed to W instead of being read.
      W(listenableFuture);
      return;
    }
    Object input;
    try {
      // Cancellation while reading cancels this future without interrupting; an ExecutionException
      // passes on its cause, and runtime exceptions and errors pass on themselves.
      input = cTy_2.olw(listenableFuture);
    } catch (CancellationException e) {
      cancel(false);
      return;
    } catch (ExecutionException e) {
      Sbp8V(e.getCause());
      return;
    } catch (RuntimeException e) {
      Sbp8V(e);
      return;
    } catch (Error e) {
      Sbp8V(e);
      return;
    }
    Object result;
    try {
      result = computeResult(object, input);
    } catch (Throwable e) {
      try {
        // restoreInterrupt runs on the thrown value before Sbp8V records it.
        InterruptHelper.restoreInterrupt(e);
        Sbp8V(e);
      } finally {
        // The function is dropped even if recording the failure throws.
        this.function = null;
      }
      return;
    }
    // The function is released before setResult, so it is not kept after completion.
    this.function = null;
    setResult(result);
  }
  
  @Override
  public final void J4fluk() {
    FMa8j(this.inputFuture);
    this.inputFuture = null;
    this.function = null;
  }
  
  /**
   * Subclasses apply the function to the input's value; any exception thrown here fails this
   * future through Sbp8V.
   */
  public abstract Object computeResult(Object function, Object input) throws Exception;
  
  public abstract void setResult(Object result);
}
