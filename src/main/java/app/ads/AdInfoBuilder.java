/*
 * Builds an AdSettings message that starts from AdSettings.getDefaultInstanceAlt(). Each setter
 * calls ensureWritable before it changes workingMessage, then returns this so calls can be
 * chained.
 */
package app.ads;

public final class AdInfoBuilder extends MessageBuilder2 implements SessionSource {

    public AdInfoBuilder() {
        super(AdSettings.getDefaultInstanceAlt());
    }

    public AdInfoBuilder(ByteUtil obj) {
        super(AdSettings.getDefaultInstanceAlt());
    }

    /**
     * Stores j as the elapsed milliseconds. setCode, setName and setPath store the bitrate,
     * package name and user agent in the same way.
     */
    public final AdInfoBuilder setDuration(long j) {
        this.ensureWritable();
        AdSettings.setElapsedMs((AdSettings) workingMessage, j);
        return this;
    }

    public final AdInfoBuilder setCode(int i) {
        this.ensureWritable();
        AdSettings.setBitrate((AdSettings) workingMessage, i);
        return this;
    }

    public final AdInfoBuilder setName(String str) {
        this.ensureWritable();
        AdSettings.setPackageName((AdSettings) workingMessage, str);
        return this;
    }

    public final AdInfoBuilder setPath(String str) {
        this.ensureWritable();
        AdSettings.setUserAgent((AdSettings) workingMessage, str);
        return this;
    }
}
