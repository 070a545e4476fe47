/*
 * Message holding an item list and an optional options message, with a shared default instance
 * registered when the class loads. dynamicMethod answers the codes GeneratedMessage relies on: 4 a
 * new empty ItemList, 5 a DefaultRequestBuilder, 6 the default instance, 3 the schema description,
 * 1 the byte 1, and null for any other code.
 */
package app.analytics;

import java.util.List;

public final class ItemList extends GeneratedMessage implements ValueProvider {
   private static final ItemList DEFAULT_INSTANCE = new ItemList();
   private int bitField0;

   private EventBatch2 typeInfo;
   private ObjectList items;

   public ItemList() {
      // Starts with the shared empty list instead of null, so getItems returns a list right after
      // construction.
      this.items = ArrayObjectList.EMPTY;
   }

   public final List getItems() {
      return this.items;
   }

   public final EventBatch2 getOptions() {
      // An unset options field reads as EventBatch2's default instance, so callers never see null.
      return this.typeInfo == null ? EventBatch2.getDefaultInstance() : this.typeInfo;
   }


   public static ItemList getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Object dynamicMethod(int n) {
      switch (n) {
         case 1:
            return (byte) 1;
         case 3:
            Object[] objects = new Object[]{ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), SettingsMessage.class, ProtoUtil.Decoder.decode("")};
            return new RawMessageInfo(DEFAULT_INSTANCE, ProtoUtil.Decoder.decode(""), objects);
         case 4:
            return new ItemList();
         case 5:
            return new DefaultRequestBuilder();
         case 6:
            return DEFAULT_INSTANCE;
         default:
            return null;
      }

   }

   static {
      registerDefaultInstance(ItemList.class, DEFAULT_INSTANCE);
   }
}
