/*
 * Holds a fixed array of task slots sized at construction, with a start offset, a count and an
 * optional current component.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class ChunkBuffer {
    @Nullable
    public BaseComponent current;
    public int size;
    public final BaseTask[] slots;
    public int offset;

    public ChunkBuffer(int i) {
        this.slots = new BaseTask[i];
        this.offset = 0;
    }

}
