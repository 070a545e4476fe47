/*
 * Builds a generated message by editing a mutable working copy and freezing it on build. Once the
 * working message is frozen, the next edit first copies it into a fresh mutable instance from the
 * default instance, so a message already returned is not changed by later builder calls. Merging
 * and parsing both use the schema registered for the message's class. build adds an initialization
 * check on top of buildPartial. clone creates a new builder that starts from this builder's frozen
 * result.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgqy;
import com.google.android.gms.internal.ads.zzgtf;

import java.io.IOException;
import java.util.Objects;

import app.datamatrix.BarcodeHelper.StringDecoder;
public class MessageBuilder2<MessageType extends GeneratedMessage<MessageType, BuilderType>, BuilderType extends MessageBuilder2<MessageType, BuilderType>>
        extends AbstractBuilder<MessageType, BuilderType> {

    /**
     * Must be immutable, as the constructor checks. It provides each fresh mutable copy and is the
     * no-op case in mergeFrom.
     */
    public final GeneratedMessage defaultInstance;
    public GeneratedMessage workingMessage;

    public final MessageType build() {
        MessageType message = buildPartial();
        if (!message.isInitialized()) {
            // Thrown when the message reports that it is not initialized. buildPartial has already
            // frozen it by this point.
            throw new zzgtf();
        }
        return message;
    }

    public final void copyOnWrite() {
        // Copies the current content into a new mutable instance, leaving a frozen message that
        // may already have been handed out untouched.
        GeneratedMessage copy = this.defaultInstance.newMutableInstance();
        GeneratedMessage source = this.workingMessage;
        Schemas.registry.schemaFor(copy.getClass()).mergeFrom(copy, source);
        this.workingMessage = copy;
    }

    public final MessageType buildPartial() {
        if (!this.workingMessage.isMutable()) {
            // Already frozen: the same object is returned again, so repeated calls with no edits
            // in between yield one instance.
            return (MessageType) this.workingMessage;
        }
        GeneratedMessage target = this.workingMessage;
        Objects.requireNonNull(target);
        // The schema freezes the message's contents first, then the message itself is marked
        // immutable.
        Schemas.registry.schemaFor(target.getClass()).makeImmutable(target);
        target.markImmutable();
        return (MessageType) this.workingMessage;
    }

    public final void ensureWritable() {
        if (!this.workingMessage.isMutable()) {
            copyOnWrite();
        }
    }

    public final MessageBuilder2 mergeFrom(GeneratedMessage source) {
        // Merging a source equal to the default instance adds nothing, so it is skipped and no
        // copy is made.
        if (!this.defaultInstance.equals(source)) {
            if (!this.workingMessage.isMutable()) {
                copyOnWrite();
            }
            GeneratedMessage dest = this.workingMessage;
            Schemas.registry.schemaFor(dest.getClass()).mergeFrom(dest, source);
        }
        return this;
    }

    /**
     * Parses the first length bytes of data, from offset 0, into the working copy.
     */
    public final MessageBuilder2 mergeFromBytes(byte[] data, int length, ExtensionRegistry extensionRegistry) throws zzgqy {
        if (!this.workingMessage.isMutable()) {
            copyOnWrite();
        }
        try {
            Schemas.registry.schemaFor(this.workingMessage.getClass())
                    .parseFrom(this.workingMessage, data, 0, length, new BufferState(extensionRegistry));
            return this;
        }
        catch (zzgqy e) {
            throw e;
        }
        catch (IndexOutOfBoundsException e) {
            // Reading past the end of the buffer means truncated input. It is reported as the
            // parse exception, not as an index error.
            throw zzgqy.ObtS3B();
        }
        catch (IOException ex) {
            throw new RuntimeException(StringDecoder.decode(""), ex);
        }
    }

    public MessageBuilder2(MessageType defaultInstance) {
        this.defaultInstance = defaultInstance;
        if (defaultInstance.isMutable()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        } else {
            this.workingMessage = defaultInstance.newMutableInstance();
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The result of dispatch op 5 is cast to a builder. It then shares the frozen message, and
        // its first edit copies that message before changing it.
        MessageBuilder2 builder = (MessageBuilder2) this.defaultInstance.dispatch(5, null);
        builder.workingMessage = this.buildPartial();
        return builder;
    }
}
