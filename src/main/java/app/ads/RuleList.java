/*
 * Message type holding a repeated list of ConfigMessage6 items, registered as the class default
 * instance when the class loads. The list starts as the shared ObjectArrayList.EMPTY. addItem
 * replaces it with a mutable copy whenever it reports itself immutable, so the shared instance is
 * not written through this path.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.util.Objects;

public final class RuleList extends GeneratedMessage implements SessionSource {
   private static final RuleList defaultInstance;
   private ProtoList2 items;

   static {
      RuleList instance = new RuleList();
      defaultInstance = instance;
      GeneratedMessage.registerDefaultInstance(RuleList.class, instance);
   }

   public RuleList() {
      this.items = ObjectArrayList.EMPTY;
   }

   @Override
   public final Object dispatchMethod(int method, Object argument) {
      // Selector 1 returns byte 1, 3 the schema built from the field info, 4 a fresh instance, 5 a
      // new builder and 6 the default instance. Selector 2 and any other value return null.
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
      default:
         return null;
      case 2:
         Object[] fieldInfo = new Object[]{Strings.StringDecoder.decode(""), ConfigMessage6.class};
         RuleList instance = defaultInstance;
         return new RawMessageInfo(instance, "", fieldInfo);
      case 3:
         return new RuleList();
      case 4:
         return new RuleListBuilder(null);
      case 5:
         return defaultInstance;
      }
   }

   public static RuleListBuilder newBuilder() {
      return (RuleListBuilder)defaultInstance.createBuilder();
   }

   public static RuleList getDefaultInstance() {
      return defaultInstance;
   }

   public static void clearItems(RuleList list) {
      list.items = ObjectArrayList.EMPTY;
   }

   public static void addItem(RuleList list, ConfigMessage6 item) {
      // A null item throws NullPointerException before the list is touched.
      Objects.requireNonNull(item);
      ProtoList2 current = list.items;
      // Copy-on-write: an immutable list, such as the shared empty one, is replaced by a mutable
      // copy before the add.
      if(!current.isMutable()) {
         list.items = GeneratedMessage.mutableCopy(current);
      }

      list.items.add(item);
   }

   public final int getItemCount() {
      return this.items.size();
   }
}
