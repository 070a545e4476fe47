/*
 * Builder for ItemProto that starts from its default instance. Each setter calls copyOnWrite
 * before writing to instance and returns this so that calls can be chained.
 */
package app.analytics;

import app.appevents.AppEventUtility;

public final class ParamsBuilder extends MergeableMessage implements ValueProvider {
    public ParamsBuilder() {
        super(ItemProto.getDefaultInstance());
    }

    /**
     * The AppEventUtility argument is ignored.
     */
    public ParamsBuilder(AppEventUtility appEventUtility) {
        super(ItemProto.getDefaultInstance());
    }

    public final ParamsBuilder setLongValue(long j) {
        copyOnWrite();
        ItemProto.setLongValue((ItemProto) this.instance, j);
        return this;
    }

    public final ParamsBuilder setName(String str) {
        copyOnWrite();
        ItemProto.setName((ItemProto) this.instance, str);
        return this;
    }

    public final ParamsBuilder setOrigin(String str) {
        copyOnWrite();
        ItemProto.setOrigin((ItemProto) this.instance, str);
        return this;
    }
}
