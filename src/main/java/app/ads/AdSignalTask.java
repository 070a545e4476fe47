/*
 * Runs one of two jobs picked by kind: kind 0 opens a writable database from a DatabaseHelper2
 * source, and any other kind turns a SignalRequest source into a signal string. The signal path
 * checks a config flag and the request's ad format. It then generates a keyset from a catalog
 * template, serializes it through a buffered stream into an output sink, and wraps the Base64 of
 * those bytes in a StringBundleSetter.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.util.Base64;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.nonagon.signalgeneration.zzf;
import com.google.android.gms.internal.ads.zzgpe;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

public final class AdSignalTask implements Callable {
    public final int kind;
    /**
     * Cast to DatabaseHelper2 when kind is 0 and to SignalRequest otherwise, so a source of the
     * wrong type fails in call with ClassCastException.
     */
    public final Object source;

    @Override
    public final Object call() {
        switch (this.kind) {
        default: {
            SignalRequest request = (SignalRequest) this.source;
            Objects.requireNonNull(request);

            BooleanFlag2 flag = AdConfig4.keysetSignalFlag;
            boolean enabled = ((Boolean) zzba.zzc().get(flag)).booleanValue();
            String string = null;

            // When the flag is off or the format does not match, a StringBundleSetter holding null
            // is returned and no key is generated.
            if (!enabled || !Strings.StringDecoder.decode("").equals(zzf.zzb(request.params.adFormat))) {
                return new StringBundleSetter(string);
            }

            zzgpe empty = zzgpe.B;
            com.google.android.gms.internal.ads.D_2 output = new com.google.android.gms.internal.ads.D_2();

            write: {
                try {
                    MessageBase keyset = KeyHandle.generate(TemplateCatalog.get(Strings.StringDecoder.decode(""))).keyset;

                    try {
                        Objects.requireNonNull(keyset);
                        int size = keyset.getSerializedSize();
                        Logger logger = com.google.android.gms.internal.ads.A1Sa_2.A;

                        // Caps the stream buffer at 4096 bytes: a 300-byte keyset gets a 300-byte
                        // buffer, a 10000-byte one gets 4096.
                        int bufferSize = size > 4096 ? 4096 : size;
                        com.google.android.gms.internal.ads.F65ZEn_2 stream = new com.google.android.gms.internal.ads.F65ZEn_2(output, bufferSize);

                        keyset.writeTo(stream);

                        int pending = stream.J4fluk;
                        // With nothing pending in the stream the flush is skipped; leaving the
                        // labelled block still reaches the encoding below.
                        if (pending <= 0) break write;

                        stream.cTy();
                    } finally {
                        output.close();
                    }
                }
                catch (GeneralSecurityException | IOException exception) {
                    // A failure is logged and reported, and execution then continues to the
                    // encoding with whatever output holds.
                    zze.zza(Strings.StringDecoder.decode("").concat(exception.toString()));
                    zzt.zzo().reportError(exception, Strings.StringDecoder.decode(""));
                }
            }

            byte[] bytes = output.A().Sbp8V();
            // Flags 11 are URL_SAFE, NO_WRAP and NO_PADDING (8 + 2 + 1), giving one line with no
            // trailing equals signs.
            string = Base64.encodeToString(bytes, 11);
            // Once the bytes are copied out, B is cleared and W and LNgb1 zeroed while holding the
            // output's own lock.
            synchronized (output) {
                output.B.clear();
                output.W = 0;
                output.LNgb1 = 0;
            }

            return new StringBundleSetter(string);
        }
        case 0: {
            return ((DatabaseHelper2) this.source).getWritableDatabase();
        }
        }
    }

    public AdSignalTask(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
