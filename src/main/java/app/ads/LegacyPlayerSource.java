/*
 * Deprecated KeyConstant subclass; its constructor takes two arguments and keeps neither.
 */
package app.ads;

@Deprecated
public final class LegacyPlayerSource extends KeyConstant {
   public LegacyPlayerSource(KeyFactoryHelper2 helper, CommonUtils2 utils) {
   }
}
