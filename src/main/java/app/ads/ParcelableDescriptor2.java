/*
 * Parcelable that carries data as a ParcelFileDescriptor, and its CREATOR reads only field 2 as
 * that descriptor. If no descriptor is set, writeToParcel marshals the parcelable field into
 * bytes, streams them into a pipe on a background executor and sends the read end. That descriptor
 * is then kept, so later writes reuse it without marshalling again.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.io.IOException;

public final class ParcelableDescriptor2 extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableDescriptor2> CREATOR = new Parcelable.Creator<ParcelableDescriptor2>() {
        @Override
        public ParcelableDescriptor2 createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            ParcelFileDescriptor descriptor = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // Casting to char keeps the low 16 bits of the header, which carry the field id;
                // any id other than 2 is skipped.
                if ((char) header == 2) {
                    descriptor = SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ParcelableDescriptor2(descriptor);
        }

        @Override
        public ParcelableDescriptor2[] newArray(int size) {
            return new ParcelableDescriptor2[size];
        }
    };
    public ParcelFileDescriptor descriptor;
    public Parcelable parcelable;
    public boolean closeAfterWrite;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // When descriptor is null, parcelable must be non-null, since its writeToParcel is called
        // below.
        if (this.descriptor == null) {
            byte[] data;
            Parcel parcel2 = Parcel.obtain();
            try {
                parcelable.writeToParcel(parcel2, 0);
                data = parcel2.marshall();
            } finally {
                parcel2.recycle();
            }

            ParcelFileDescriptor.AutoCloseOutputStream out = null;
            ParcelFileDescriptor fd = null;
            try {
                // pipe[0] is the read end sent to the receiver and pipe[1] is the write end.
                // Writing from another thread avoids blocking here if the pipe buffer fills before
                // the reader drains it.
                final ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
                final ParcelFileDescriptor writeFd = pipe[1];
                out = new ParcelFileDescriptor.AutoCloseOutputStream(writeFd);
                // Writes the marshalled bytes into the pipe on a background executor
                com.google.android.gms.internal.ads.CJD_2.SXt7.execute(new StreamWriteTask(out, data, 1));
                fd = pipe[0];
            } catch (IOException e) {
                // On failure the error is logged and reported, and the write stream is closed. fd
                // stays null, so null is passed to writeParcelable for field 2.
                LogUtil.errorWithCause(Strings.StringDecoder.decode(""), e);
                String tag = Strings.StringDecoder.decode("");
                zzt.zzo().SQ(e, tag);
                SetFactory.IoUtils.closeQuietly(out);
            }
            descriptor = fd;
        }
        int i2 = ParcelHelpers.ParcelWriter.beginHeader(parcel, 20293);
        ParcelHelpers.ParcelWriter.writeParcelable(parcel, 2, descriptor, i);
        ParcelHelpers.ParcelWriter.finishHeader(parcel, i2);
    }

    public ParcelableDescriptor2(ParcelFileDescriptor parcelFileDescriptor) {
        this.descriptor = parcelFileDescriptor;
        this.parcelable = null;
        this.closeAfterWrite = true;
    }
}
