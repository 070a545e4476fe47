/*
 * Runnable with two jobs selected by kind: kind 0 hands a string to a MessageSink, and any other
 * kind copies an InputStream into a ParcelFileDescriptor. The copy closes both streams on every
 * path and attaches close failures as suppressed exceptions.
 */
package app.ads;

import android.os.ParcelFileDescriptor;

import app.util2.CoreUtils;
import app.util4.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamCopyTask implements Runnable {
    public final Object destination;
    public final Object source;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((MessageSink) this.source).handle((String) this.destination);
                break;
            }
            default: {
                final InputStream in = (InputStream) this.source;
                final ParcelFileDescriptor inputSupplier = (ParcelFileDescriptor) this.destination;
                try {
                    try {
                        // AutoCloseOutputStream closes the descriptor when the stream is closed,
                        // so closing out also releases destination.
                        final OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(inputSupplier);
                        try {
                            StreamUtils.copy(in, out, false);
                        } catch (Throwable e) {
                            // Closes the output before rethrowing so the descriptor is released; a
                            // close failure is attached to the original error.
                            try {
                                out.close();
                            } catch (Throwable e2) {
                                CoreUtils.addSuppressedSafe(e, e2);
                            }
                            throw e;
                        }
                        out.close();
                    } catch (Throwable t) {
                        // The input is closed here on failure, or after out.close on the normal
                        // path, so it is closed once either way.
                        if (in != null) {
                            try {
                                in.close();
                            } catch (Throwable e) {
                                CoreUtils.addSuppressedSafe(t, e);
                            }
                        }
                        // Rethrown IOExceptions are dropped by the outer catch; unchecked
                        // exceptions and errors leave run after both closes.
                        throw t;
                    }
                    in.close();
                } catch (IOException ex) {
                    // I/O failures while copying or closing are ignored
                }
                break;
            }
        }
    }

    public StreamCopyTask(final Object source, final Object destination, final int i) {
        this.kind = i;
        this.source = source;
        this.destination = destination;
    }
}
