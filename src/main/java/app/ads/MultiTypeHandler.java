/*
 * Bundles several single-method roles into one class, each using source under a different cast.
 * The kind field matters only in applyTo, where it picks how source is handed to a listener. The
 * other methods ignore kind and assume source already has the type they need, so an instance works
 * only in the role its creator meant. initialize configures a mediation adapter and turns any
 * failure into zzded. parseEntries reads tagged byte entries into a list of FormatFlags.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzci;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzs;
import com.google.android.gms.internal.ads.zzded;
import com.google.android.gms.internal.ads.zzezc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class MultiTypeHandler implements MetadataListener, PendingWorkFlusher, ListenerAction, AdapterInitializer, ThrowingFunction2, RegexSplitter, ValueConsumer {
    public final int kind;
    public final Object source;

    /**
     * Sets kind 0. parseEntries returns this list when no entry with tag 134 appears.
     */
    public MultiTypeHandler(List list) {
        this.kind = 0;
        this.source = list;
    }

    public MultiTypeHandler(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object apply(Object obj) {
        ErrorReportBuilder reportBuilder = (ErrorReportBuilder) this.source;
        // Marks the report loaded only when the secondary flag is on. The input is returned
        // unchanged either way.
        if (((Boolean) ConfigConstants.secondaryFlag.get()).booleanValue()) {
            reportBuilder.markLoaded();
        }
        return obj;
    }

    @Override
    public final void flushPending() {
        ((CompletionHandler) this.source).observers.flush();
    }

    @Override
    public final void applyTo(Object obj) {
        try {
            // Kinds 2, 3, 5 and 6 have their own casts. Every other kind, including 0 and 1, takes
            // the default branch.
            switch (this.kind) {
                case 2:
                    Context context = (Context) this.source;
                    ((ContextListener) obj).onAttach(context);
                    return;
                case 3:
                    ProtoMessage2 message = (ProtoMessage2) this.source;
                    ((PlayerListener) obj).onStop(message);
                    return;
                case 5:
                    zze error = (zze) this.source;
                    ((zzci) obj).zzd(error);
                    return;
                case 6:
                    zzs parcel = (zzs) this.source;
                    ((zzdg) obj).zze(parcel);
                    return;
                default:
                    com.google.android.gms.internal.ads.LqLQv_2 event = (com.google.android.gms.internal.ads.LqLQv_2) this.source;
                    PayloadReceiver receiver = (PayloadReceiver) obj;
                    int marker = com.google.android.gms.internal.ads.vQjtO_2.P;
                    receiver.accept(event.J4fluk);
                    return;
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged, so applyTo does not need to
            // declare it.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void initialize(boolean z, Context context, TimedRefreshListener timedRefreshListener) throws zzded {
        RenderInputs inputs = (RenderInputs) this.source;
        // Any zzezc, whether thrown by configure or created by the inner catch, becomes a zzded
        // carrying the same cause. zzded is the only checked type initialize declares.
        try {
            ((MediationAdapterWrapper) inputs.adapter).configure(z);
            MediationAdapterWrapper adapterWrapper = (MediationAdapterWrapper) inputs.adapter;
            Objects.requireNonNull(adapterWrapper);
            try {
                // The inner catch turns any throwable from the delegate into zzezc, so the outer
                // catch handles it.
                adapterWrapper.delegate.initializeWithContext(new ObjectWrapping.Wrapper<>(context));
            } catch (Throwable e) {
                throw new zzezc(e);
            }
        } catch (zzezc e) {
            throw new zzded(e.getCause());
        }
    }

    @Override
    public final Iterator split(MediationCallbackAdapter separator, CharSequence charSequence) {
        return new CharMatchFinder(this, separator, charSequence);
    }

    public final List parseEntries(ParsedEntries pairs) {
        ParsableBytes parsableBytes = new ParsableBytes(pairs.data);
        List list = (List) this.source;
        // Loops while unread bytes remain. Each entry is a tag byte, a length byte and a body. The
        // position is then set to the body's end, so entries with other tags are skipped and
        // reading stays aligned however much of the body was consumed.
        while (parsableBytes.limit - parsableBytes.position > 0) {
            int readUnsignedByte = parsableBytes.readUnsignedByte();
            int readUnsignedByte2 = parsableBytes.readUnsignedByte();
            int i = parsableBytes.position + readUnsignedByte2;
            // Tag 134 starts a new list, so only the last such entry's records are returned.
            if (readUnsignedByte == 134) {
                list = new ArrayList();
                // The low 5 bits give the record count, from 0 to 31.
                int readUnsignedByte3 = parsableBytes.readUnsignedByte() & 31;
                for (int i2 = 0; i2 < readUnsignedByte3; i2++) {
                    // Each record starts with 3 ASCII characters, stored as the language.
                    String readString = parsableBytes.readString(3, CharsetConstants.ASCII);
                    int readUnsignedByte4 = parsableBytes.readUnsignedByte();
                    int isDigital;
                    // Bit 7 selects the digital form, where the low 6 bits give the value; for
                    // example 0x85 gives value 5. Otherwise the value is 1.
                    if ((readUnsignedByte4 & 128) != 0) {
                        isDigital = 1;
                    } else {
                        isDigital = 0;
                    }
                    String str;
                    int i3;
                    if (isDigital != 0) {
                        i3 = readUnsignedByte4 & 63;
                        str = StringDecoder.DEFAULT.decode("");
                    } else {
                        str = StringDecoder.DEFAULT.decode("");
                        i3 = 1;
                    }
                    // One byte is read and the next is skipped. In the digital form, bit 6 of the
                    // read byte becomes a one-byte extra of 1 or 0.
                    byte readUnsignedByte5 = (byte) parsableBytes.readUnsignedByte();
                    parsableBytes.skipBytes(1);
                    List singletonList;
                    if (isDigital != 0) {
                        byte[] sharedBytes = ByteConstants.SHARED;
                        singletonList = Collections.singletonList((readUnsignedByte5 & 64) != 0 ? new byte[]{1} : new byte[]{0});
                    } else {
                        singletonList = null;
                    }
                    FormatBuilder formatBuilder = new FormatBuilder();
                    formatBuilder.label = str;
                    formatBuilder.language = readString;
                    formatBuilder.value = i3;
                    formatBuilder.extras = singletonList;
                    FormatFlags formatFlags = new FormatFlags(formatBuilder);
                    list.add(formatFlags);
                }
            }
            parsableBytes.setPosition(i);
        }
        return list;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
