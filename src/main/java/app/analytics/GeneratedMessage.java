/*
 * Base for message classes that answer dynamicMethod codes (4 new instance, 5 builder, 6 default
 * instance); builders, defaults and parsing are built on those codes. Field-level work such as
 * sizing, equality, hashing, merging, writing and freezing goes to the ProtoSchema that
 * SchemaRegistry returns for the concrete class. memoizedSize packs two facts: its high bit marks
 * the message mutable, and its low 31 bits cache the serialized size, where all ones means not yet
 * computed. Default instances are cached per class in a concurrent map, which subclass static
 * initializers fill through registerDefaultInstance.
 */
package app.analytics;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GeneratedMessage<MessageType extends GeneratedMessage<MessageType, BuilderType>, BuilderType extends MergeableMessage<MessageType, BuilderType>> extends com.google.android.gms.internal.measurement.B_2<MessageType, BuilderType> {
   /**
    * Maps each message class to its default instance; the ConcurrentHashMap lets
    * getDefaultInstance read and fill it without external locking.
    */
   private static final Map DEFAULT_INSTANCES = new ConcurrentHashMap();
   public UnknownFields unknownFields;
   private int memoizedSize;

   /**
    * Calls a reflected method and unwraps failures. A RuntimeException or Error thrown by the
    * target is rethrown unchanged, while a checked cause or an access failure is wrapped in a
    * RuntimeException, so callers never handle checked exceptions.
    */
   public static Object invokeMethod(Method method, Object obj, Object... objects) {
      try {
         return method.invoke(obj, objects);
      } catch (IllegalAccessException illegalaccessexception) {
         throw new RuntimeException(ProtoUtil.Decoder.decode(""), illegalaccessexception);
      } catch (InvocationTargetException invocationtargetexception) {
         Throwable throwable = invocationtargetexception.getCause();
         if (throwable instanceof RuntimeException) {
            throw (RuntimeException) throwable;
         } else if (throwable instanceof Error) {
            throw (Error) throwable;
         } else {
            throw new RuntimeException(ProtoUtil.Decoder.decode(""), throwable);
         }
      }
   }

   public GeneratedMessage() {
      // -1 sets the mutable high bit and leaves the low 31 bits all ones, which is the marker for
      // a size not yet computed.
      this.memoizedSize = -1;
      this.unknownFields = UnknownFields.EMPTY;
   }

   /**
    * Returns a mutable copy with doubled capacity, or 10 when the list is empty; for example, size
    * 6 gives capacity 12.
    */
   public static ObjectList growList(ObjectList list) {
      int size = list.size();
      return list.mutableCopyWithCapacity(size == 0 ? 10 : size + size);
   }

   /**
    * Applies the same growth rule as growList but reads the size from ArrayBackedList.count, so
    * any other ProtoMarker fails the cast.
    */
   public static ProtoMarker growBuilderList(ProtoMarker proto) {
      ArrayBackedList list = (ArrayBackedList) proto;
      int size = list.count;
      return list.mutableCopyWithCapacity(size == 0 ? 10 : size + size);
   }

   @Override
   public final int G1F(ProtoSchema schema) {
      if (this.isMutable()) {
         int computedSize = this.computeSerializedSize(schema);
         if (computedSize < 0) {
            throw new IllegalStateException(StatusMessageFormatter.format("", new StringBuilder(), computedSize));
         }
         return computedSize;
      } else {
         int existing = this.memoizedSize & 2147483647;
         if (existing != Integer.MAX_VALUE) {
            return existing;
         }
         int computedSize = this.computeSerializedSize(schema);
         if (computedSize < 0) {
            throw new IllegalStateException(StatusMessageFormatter.format("", new StringBuilder(), computedSize));
         }
         // Keeps the mutable flag and replaces only the size bits; for example, flag clear and
         // size 42 stores 42.
         this.memoizedSize = this.memoizedSize & -2147483648 | computedSize;
         return computedSize;
      }
   }

   /**
    * Looks in the cache first. On a miss it forces the class's static initializer and looks again.
    * As a last resort it allocates an instance through SignalEnvelopeBuilder, asks it for code 6
    * and caches the answer, throwing when that answer is null.
    */
   public static GeneratedMessage getDefaultInstance(Class defaultClass) {

      Map cache = GeneratedMessage.DEFAULT_INSTANCES;
      GeneratedMessage result = (GeneratedMessage) cache.get(defaultClass);
      if (result == null) {
         try {
            // Loading with initialize set to true runs the subclass's static block, which is where
            // registerDefaultInstance is called.
            Class.forName(defaultClass.getName(), true, defaultClass.getClassLoader());
         } catch (ClassNotFoundException classNotFoundException) {
            throw new IllegalStateException(ProtoUtil.Decoder.decode(""), classNotFoundException);
         }

         result = (GeneratedMessage) cache.get(defaultClass);
      }

      if (result == null) {
         GeneratedMessage messageHolder = (GeneratedMessage) SignalEnvelopeBuilder.allocateInstance(defaultClass);
         result = (GeneratedMessage) messageHolder.dynamicMethod(6);
         if (result == null) {
            throw new IllegalStateException();
         }
         cache.put(defaultClass, result);
      }

      return result;
   }

   public static void registerDefaultInstance(Class defaultClass, GeneratedMessage defaultInstance) {
      DEFAULT_INSTANCES.put(defaultClass, defaultInstance);
      // Freezes the instance at registration, so every default handed out by the cache is
      // immutable.
      defaultInstance.makeImmutable();
   }

   public final MergeableMessage newBuilder() {
      return (MergeableMessage) this.dynamicMethod(5);
   }

   /**
    * Starts from a fresh builder (code 5). Unless this message equals the builder's default, it
    * merges this message's fields into the builder's instance through the schema, calling
    * copyOnWrite first when that instance is frozen so the merge has a mutable target.
    */
   public final MergeableMessage toBuilder() {
      MergeableMessage current = (MergeableMessage) this.dynamicMethod(5);
      if (!current.defaultInstance.equals(this)) {

         if (!current.instance.isMutable()) {
            current.copyOnWrite();
         }

         GeneratedMessage target = current.instance;
         SchemaRegistry.INSTANCE.getSchema(target.getClass()).mergeFrom(target, this);

      }
      return current;
   }

   // the high bit of memoizedSize marks a mutable message
   public final boolean isMutable() {
      return (this.memoizedSize & -2147483648) != 0;
   }

   public final void makeImmutable() {
      SchemaRegistry.INSTANCE.getSchema(this.getClass()).makeImmutable(this);
      // Clears the mutable bit and keeps any cached size.
      this.memoizedSize &= 2147483647;
   }

   public final void resetMemoizedSize() {
      // Sets the size bits to all ones so the next size query recomputes; the mutable bit is kept.
      this.memoizedSize = this.memoizedSize & -2147483648 | 2147483647;
   }

   public final void clearMemoizedSize() {
      // Clears only the high mutable bit and leaves the cached size bits as they are.
      this.memoizedSize = this.memoizedSize & 2147483647;
   }

   @Override
   public final MessageBase getParser() {
      return (MergeableMessage) this.dynamicMethod(5);
   }

   @Override
   public final AppIdentity getDefaultInstanceForType() {
      return (GeneratedMessage) this.dynamicMethod(6);
   }

   public final GeneratedMessage newBuilderForType() {
      return (GeneratedMessage) this.dynamicMethod(4);
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null) {
         return false;
      }
      if (this.getClass() != obj.getClass()) {
         return false;
      }

      ProtoSchema schema = SchemaRegistry.INSTANCE.getSchema(this.getClass());
      return schema.messagesEqual(this, (GeneratedMessage) obj);
   }

   @Override
   public final int hashCode() {
      if (!this.isMutable()) {
         int hash = this.zzb;
         if (hash == 0) {
            ProtoSchema schema = SchemaRegistry.INSTANCE.getSchema(this.getClass());
            hash = schema.computeHashCode(this);
            this.zzb = hash;
         }
         return hash;
      } else {
         ProtoSchema schema = SchemaRegistry.INSTANCE.getSchema(this.getClass());
         return schema.computeHashCode(this);
      }
   }

   @Override
   public final String toString() {
      String c = super.toString();
      char[] letters = com.google.android.gms.internal.measurement.Sbp8V_2.SXt7;
      StringBuilder sb = new StringBuilder();
      sb.append(ProtoUtil.Decoder.decode("")).append(c);

      com.google.android.gms.internal.measurement.Sbp8V_2.VRf(this, sb, 0);

      return sb.toString();
   }

   /**
    * A null schema means the one registered for this class is used.
    */
   public final int computeSerializedSize(ProtoSchema schema) {
      int size;
      if (schema == null) {
         ProtoSchema registered = SchemaRegistry.INSTANCE.getSchema(this.getClass());
         size = registered.getSerializedSize(this);
      } else {
         size = schema.getSerializedSize(this);
      }

      return size;
   }

   @Override
   public final int getSerializedSize() {
      int computedSize;
      if (this.isMutable()) {
         computedSize = this.computeSerializedSize(null);
         if (computedSize < 0) {
            throw new IllegalStateException(StatusMessageFormatter.format("", new StringBuilder(), computedSize));
         }
      } else {
         int existing = this.memoizedSize & 2147483647;
         if (existing == Integer.MAX_VALUE) {
            computedSize = this.computeSerializedSize(null);
            if (computedSize < 0) {
               throw new IllegalStateException(StatusMessageFormatter.format("", new StringBuilder(), computedSize));
            }
            this.memoizedSize = this.memoizedSize & -2147483648 | computedSize;
         } else {
            computedSize = existing;
         }
      }
      return computedSize;
   }

   // operation codes: 4 new instance, 5 builder, 6 default instance
   public abstract Object dynamicMethod(int method);

   /**
    * Serializes this message through the schema, using the output's existing ProtoWriter from E,
    * or a new one wrapping the output when E is null.
    */
   public final void mergeFrom(com.google.android.gms.internal.measurement.J4fluk_2 output) throws IOException {
      ProtoSchema schema = SchemaRegistry.INSTANCE.getSchema(this.getClass());
      ProtoWriter writer = output.E;
      if (writer == null) {
         writer = new ProtoWriter(output);
      }
      schema.writeTo(this, writer);
   }

}
