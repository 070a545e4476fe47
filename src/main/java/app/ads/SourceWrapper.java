package app.ads;

/**
 * Pairs a data source and sink with a CommonUtils2 created with -1 and a bufferSize that starts at
 * 1048576 bytes, one mebibyte; bufferSize can be changed later.
 */
public final class SourceWrapper {
    public final CommonUtils2 buffer;
    public final DataSource source;
    public int bufferSize;
    public final DataSink sink;

    public SourceWrapper(DataSource source, DataSink sink) {
        CommonUtils2 buffer = new CommonUtils2(-1);
        this.source = source;
        this.sink = sink;
        this.buffer = buffer;
        this.bufferSize = 1048576;
    }
}
