/*
 * Serves two roles, chosen by the constructor. As a function, it writes a timestamped record into
 * a SQLite database unless the client session is ready. As a TrackOutputSink, it forwards calls to
 * the wrapped sink. The source field holds whichever object the constructor received, so each role
 * works only with its matching constructor.
 */
package app.ads;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseWriteTask implements TrackOutputSink, ThrowingFunction2 {
    public final Object source;
    public final long timestamp;

    public DatabaseWriteTask(ClientSession clientSession, long j) {
        this.source = clientSession;
        this.timestamp = j;
    }

    @Override
    public final Object apply(Object obj) {
        // Casts source to ClientSession. A task built from a TrackOutputSink that is not a
        // ClientSession fails here with ClassCastException.
        ResponseWrapper client = (ClientSession) this.source;
        long j = this.timestamp;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        if (client.isReady()) {
            return null;
        }
        // Builds a ProtoMessage10 whose duration field holds the timestamp, then serializes it to
        // bytes.
        KeyBuilder builder = ProtoMessage10.newBuilder();
        builder.ensureWritable();
        ProtoMessage10.setDurationMicros((ProtoMessage10) builder.workingMessage, j);
        byte[] byteArray = ((ProtoMessage10) builder.build()).toByteArray();
        // The database is configured with both flags false before the bytes are stored under the
        // same timestamp.
        EventStore.configure(database, false, false);
        EventStore.store(database, j, byteArray);
        return null;
    }

    /**
     * Wraps the listener in a ForwardingPositionMap tied to this task before passing it on.
     */
    @Override
    public final void addListener(PositionMap positionMap) {
        ((TrackOutputSink) this.source).addListener(new ForwardingPositionMap(this, positionMap));
    }

    @Override
    public final void cancelPending() {
        ((TrackOutputSink) this.source).cancelPending();
    }

    @Override
    public final MediaTrackOutput getRange(int i, int i2) {
        return ((TrackOutputSink) this.source).getRange(i, i2);
    }

    public DatabaseWriteTask(long j, TrackOutputSink sink) {
        this.timestamp = j;
        this.source = sink;
    }
}
