package app.ads;

/** @noinspection unused*/
public interface CompletionCallback {
   void onComplete();
}
