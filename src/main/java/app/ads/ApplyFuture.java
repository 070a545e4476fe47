package app.ads;

/** Applies a {@link Transformer2} to the input and completes with its result. */
public final class ApplyFuture extends TransformFuture {
  public ApplyFuture(ExecutableFuture executableFuture, Transformer2 asyncFunction) {
    super(executableFuture, asyncFunction);
  }

  @Override
  public final Object computeResult(Object function, Object input) throws Exception {
    return ((Transformer2) function).apply(input);
  }

  @Override
  public final void setResult(Object output) {
    complete(output);
  }
}
