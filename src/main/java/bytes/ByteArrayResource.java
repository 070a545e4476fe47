/*
 * Wraps a byte array as a resource whose size is the array length; recycling does nothing, since
 * the array is held as is.
 */
package bytes;

import app.util.NullChecks;

import androidx.annotation.NonNull;

import resource.Resource;

public final class ByteArrayResource implements Resource<byte[]> {
    public final byte[] data;

    public ByteArrayResource(byte[] data) {
        // Rejecting null here means get and getSize never see a null array.
        NullChecks.checkNotNull(data);
        this.data = data;
    }

    @Override // resource.Resource
    @NonNull
    public final byte[] get() {
        return this.data;
    }

    @Override // resource.Resource
    public final int getSize() {
        return this.data.length;
    }

    @Override // resource.Resource
    @NonNull
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override // resource.Resource
    public final void recycle() {
    }
}
