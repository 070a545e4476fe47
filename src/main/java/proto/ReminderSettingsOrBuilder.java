package proto;

import com.google.protobuf.MessageLiteOrBuilder;

// The read side shared by ReminderSettings and its builder.
public interface ReminderSettingsOrBuilder extends MessageLiteOrBuilder {
}
