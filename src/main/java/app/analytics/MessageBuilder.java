/*
 * Builder over an EventListMessage: getters read the wrapped message and each setter returns this
 * so calls can be chained.
 */
package app.analytics;

import java.util.Collections;
import java.util.List;

import access.ConstructorMarker;

public final class MessageBuilder extends MergeableMessage implements ValueProvider {

    public MessageBuilder() {
        // Starts from EventListMessage's default instance.
        super(EventListMessage.getDefaultInstance());
    }

    public MessageBuilder(ConstructorMarker marker) {
        // The marker is ignored; it just delegates to the no-argument constructor.
        this();
    }

    public final List getItemsView() {
        // Read-only view, so callers cannot change the event list except through this builder.
        return Collections.unmodifiableList(((EventListMessage) this.messageValue).getEventsList());
    }

    public final int getCount() {
        return ((EventListMessage) this.messageValue).getEventsCount();
    }


    public final MessageBuilder setItem(int i, ItemProto item) {
        // Every mutator calls ensureMutable before writing, so the message being edited is one
        // this builder can change.
        ensureMutable();
        EventListMessage.setEvent((EventListMessage) this.messageValue, i, item);
        return this;
    }

    public final ItemProto getItemAt(int i) {
        return ((EventListMessage) this.messageValue).getEvents(i);
    }

    public final MessageBuilder removeItem(int i) {
        ensureMutable();
        EventListMessage.removeEvent((EventListMessage) this.messageValue, i);
        return this;
    }

    public final MessageBuilder setName(String name) {
        ensureMutable();
        EventListMessage.setName((EventListMessage) this.messageValue, name);
        return this;
    }

    public final String getNameValue() {
        return ((EventListMessage) this.messageValue).getName();
    }

    public final long getTimestamp() {
        // Returns the message's start time.
        return ((EventListMessage) this.messageValue).getStartTime();
    }

    public final long getValueLong() {
        // Returns the message's end time, despite the name.
        return ((EventListMessage) this.messageValue).getEndTime();
    }

    public final MessageBuilder setItemBuilder(ParamsBuilder builder) {
        ensureMutable();
        // Builds the given builder and appends the result as a new event, instead of replacing one
        // at an index.
        EventListMessage.addEvent((EventListMessage) this.messageValue, (ItemProto) builder.build());
        return this;
    }
}
