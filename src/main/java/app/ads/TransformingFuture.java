/*
 * Reads an input future and, if it failed with an instance of exceptionType, computes a
 * replacement with applyFunction and completes through onSuccess. run clears the three fields as
 * it finishes and returns early whenever any of them is already null. After J4fluk or an earlier
 * run has cleared them, a call to run therefore does nothing. Successful values and failures of
 * other types go to inherited methods without calling applyFunction.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import java.util.Objects;
import java.util.concurrent.ExecutionException;

import javax.annotation.CheckForNull;

/** Catches a failure of {@link #inputFuture} of type {@link #exceptionType} and replaces it with a fallback result. */
public abstract class TransformingFuture extends com.google.android.gms.internal.ads.K8_2 implements Runnable {
    /**
     * The future we're transforming.
     *
     * <p>This is set to {@code null} in {@link #run()} as soon as it has been read.
     */
    @CheckForNull public ListenableFuture inputFuture;

    @CheckForNull public Class exceptionType;

    @CheckForNull public Object callbackArg;

    public TransformingFuture(ListenableFuture inputFuture, Class exceptionType, Object callbackArg) {
        // Only inputFuture and callbackArg are checked here; a null exceptionType is accepted but
        // makes run return at once.
        Objects.requireNonNull(inputFuture);
        this.inputFuture = inputFuture;
        this.exceptionType = exceptionType;
        Objects.requireNonNull(callbackArg);
        this.callbackArg = callbackArg;
    }

    @CheckForNull
    @Override
    public final String G1F() {
        // Copies the fields to locals first, because run and J4fluk clear them. The description
        // covers the input future when present and adds the type and callback when both exist.
        // Otherwise it falls back to the superclass string, and it returns null when neither
        // applies.
        ListenableFuture localInputFuture = inputFuture;
        Class localExceptionType = exceptionType;
        Object localCallbackArg = callbackArg;
        String superString = super.G1F();
        String resultString = "";
        if (localInputFuture != null) {
            String futureString = localInputFuture.toString();
            resultString = helpers.StringConcat.build("", new StringBuilder(), futureString, "");
        }
        if (localExceptionType != null && localCallbackArg != null) {
            String className = localExceptionType.toString();
            String callbackToString = localCallbackArg.toString();
            return JsEncoder.JsEncoderImpl.startBuilder(resultString).append(StringDecoder.decode("")).append(className).append(StringDecoder.decode("")).append(callbackToString).append(StringDecoder.decode("")).toString();
        } else if (superString != null) {
            return resultString.concat(superString);
        } else {
            return null;
        }
    }

    @Override
    public final void run() {
        ListenableFuture localInputFuture = inputFuture;
        Class localExceptionType = exceptionType;
        Object localCallbackArg = callbackArg;
        boolean wasCancelled =
                (localInputFuture == null) | (localExceptionType == null) | (localCallbackArg == null);
        // A null field means an earlier run or J4fluk has already cleared the state, so no work is
        // done.
        if (wasCancelled || (A instanceof com.google.android.gms.internal.ads.qpQ_2)) {
            return;
        }
        inputFuture = null;
        Throwable throwable;
        Object t = null;

        try {
            // An ErrorSource reports its failure directly; the value is fetched through cTy_2.olw
            // only when no throwable was found that way.
            if (localInputFuture instanceof ErrorSource) {
                throwable = ((ErrorSource) localInputFuture).getThrowable();
            } else {
                throwable = null;
            }
            if (throwable == null) {
                t = com.google.android.gms.internal.ads.cTy_2.olw(localInputFuture);
            }
        } catch (ExecutionException e) {
            throwable = e.getCause();
            // An ExecutionException without a cause is replaced by a NullPointerException whose
            // message includes the input future's class and the exception's class.
            if (throwable == null) {
                String valueOf = String.valueOf(localInputFuture.getClass());
                String valueOf2 = String.valueOf(e.getClass());
                StringBuilder sb = new StringBuilder(valueOf.length() + 30 + valueOf2.length());
                sb.append(StringDecoder.decode(""));
                sb.append(valueOf);
                sb.append(StringDecoder.decode(""));
                sb.append(valueOf2);
                sb.append(StringDecoder.decode(""));
                throwable = new NullPointerException(sb.toString());
            }
        } catch (RuntimeException | Error e) {
            throwable = e;
        }

        if (throwable == null) {
            SQ(t);
            return;
        }
        // For example, with exceptionType set to IOException, a FileNotFoundException goes on to
        // applyFunction. An IllegalStateException instead goes to W together with the input
        // future, and no fallback is computed.
        if (!localExceptionType.isInstance(throwable)) {
            W(localInputFuture);
            return;
        }

        Object fallbackResult;
        try {
            fallbackResult = applyFunction(localCallbackArg, throwable);
        } catch (Throwable failure) {
            try {
                // If applyFunction throws, the failure goes to restoreInterrupt and then to Sbp8V.
                // The finally block clears the fields even if that reporting throws.
                ByteUtils.restoreInterrupt(failure);
                Sbp8V(failure);
            } finally {
                exceptionType = null;
                callbackArg = null;
            }
            return;
        }
        // The fields are cleared before onSuccess, so the type and callback are released before
        // completion.
        exceptionType = null;
        callbackArg = null;
        onSuccess(fallbackResult);
    }

    /** Completes this future with {@code output}. */
    public abstract void onSuccess(Object output);

    @Override
    public final void J4fluk() {
        // Hands the input future to FMa8j, then clears all three fields so any later run returns
        // at its null check.
        FMa8j(inputFuture);
        inputFuture = null;
        exceptionType = null;
        callbackArg = null;
    }

    /** Computes the fallback result from {@code callbackArg} and the caught {@code error}. */
    public abstract Object applyFunction(Object callbackArg, Throwable error) throws Exception;
}
