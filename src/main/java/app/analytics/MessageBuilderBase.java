/*
 * Generic base tying a builder to its B_2 message type and to its own builder type; it declares no
 * members.
 */
package app.analytics;

public abstract class MessageBuilderBase<
    MessageType extends com.google.android.gms.internal.measurement.B_2<MessageType, BuilderType>,
    BuilderType extends MessageBuilderBase<MessageType, BuilderType>>
    implements MessageBase {

}
