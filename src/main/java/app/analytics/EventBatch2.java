/*
 * Message type holding a list of events. A single default instance is created and registered in
 * the static block, and both static getters return it.
 */
package app.analytics;

import java.util.List;

public final class EventBatch2 extends GeneratedMessage implements ValueProvider {
    private static final EventBatch2 defaultInstance;
    /**
     * Starts as the shared empty list, so eventCount is 0 until the field is replaced.
     */
    private ObjectList events_ = EmptyObjectList.EMPTY;


    @Override
    public final Object dynamicMethod(int method) {
        // The method code is shifted down by one. Code 1 returns byte 1, 3 the message info, 4 a
        // new instance, 5 a builder and 6 the default; other codes return null.
        switch (method - 1) {
            case 0: return (byte) 1;
            case 2:
                return new RawMessageInfo(defaultInstance, "", new Object[]{ProtoUtil.Decoder.decode(""), SettingsMessage3.class});
            case 3: return new EventBatch2();
            case 4: return new ConfigBuilder();
            case 5:
              return defaultInstance;
        }
        return null;
    }

    public static EventBatch2 getInstance() {
        return defaultInstance;
    }

    public static EventBatch2 getDefaultInstance() {
        return defaultInstance;
    }

    static {
        EventBatch2 eventBatch2 = new EventBatch2();
        GeneratedMessage.registerDefaultInstance(EventBatch2.class, eventBatch2);
        defaultInstance = eventBatch2;
    }

    public final List getEvents() {
        return this.events_;
    }

    public final int eventCount() {
        return this.events_.size();
    }


}
