/*
 * Holds the layout settings for a dynamically built view: size, grid columns and rows, type,
 * orientation, title, content view, clickability and a list of campaigns. Values are collected
 * through the Builder interface on a BuilderImpl, whose setters each return the builder for
 * chaining. build() hands the builder to the config constructor, which copies the values across
 * through the builder's static accessors. The config has getters but no setters, and build() does
 * not reset the builder, so a second build() gives another config with the same values.
 */
package com.anythink.expressad.video.dynview;

import android.content.Context;
import android.view.View;

import com.anythink.expressad.foundation.campaign.CampaignInfo;

import java.util.List;

public final class DynViewConfig {
   private Context context;
   private String title;
   private float width;
   private float height;
   private int columns;
   private int rows;
   private int type;
   private View contentView;
   private int orientation;
   private String extraText;
   private int extraCount;
   private boolean clickable;
   /**
    * The list reference is shared with whoever passed it to the builder, not copied, so later
    * changes to that list show through getItems().
    */
   private List<CampaignInfo> items;

   private static BuilderImpl newBuilder() {
      return new BuilderImpl();
   }

   /**
    * Copies each value from the builder at construction. Unset values keep Java defaults: for
    * example, width is 0.0f, columns is 0, title and items are null, and clickable is false.
    */
   private DynViewConfig(BuilderImpl builder) {
      this.height = BuilderImpl.getHeight(builder);
      this.width = BuilderImpl.getWidth(builder);
      this.columns = BuilderImpl.getColumns(builder);
      this.rows = BuilderImpl.getRows(builder);
      this.context = BuilderImpl.getContext(builder);
      this.title = BuilderImpl.getTitle(builder);
      this.type = BuilderImpl.getType(builder);
      this.contentView = BuilderImpl.getContentView(builder);
      this.items = BuilderImpl.getItems(builder);
      this.orientation = BuilderImpl.getOrientation(builder);
      this.clickable = BuilderImpl.isClickable(builder);
   }

   public final Context getContext() {
      return this.context;
   }

   public final String getTitle() {
      return this.title;
   }

   public final float getWidth() {
      return this.width;
   }

   public final float getHeight() {
      return this.height;
   }

   public final int getColumns() {
      return this.columns;
   }

   public final View getContentView() {
      return this.contentView;
   }

   public final List<CampaignInfo> getItems() {
      return this.items;
   }

   public final int getType() {
      return this.type;
   }

   public final int getOrientation() {
      return this.orientation;
   }

   public final int getRows() {
      return this.rows;
   }

   public final boolean isClickable() {
      return this.clickable;
   }

   /**
    * build() uses this constructor. The byte argument is ignored; it only gives this constructor a
    * signature distinct from the private one it delegates to.
    */
   public DynViewConfig(BuilderImpl builder, byte unused) {
      this(builder);
   }

   /**
    * Each setter returns a builder so calls can be chained before build().
    */
   public interface Builder {
      Builder setWidth(float width);

      Builder setType(int type);

      Builder setContext(Context context);

      Builder setContentView(View contentView);

      Builder setTitle(String title);

      Builder setItems(List<CampaignInfo> items);

      Builder setClickable(boolean clickable);

      DynViewConfig build();

      Builder setHeight(float height);

      Builder setColumns(int columns);

      Builder setExtraText(String extraText);

      Builder setRows(int rows);

      Builder setOrientation(int orientation);

      Builder setExtraCount(int extraCount);
   }

   public static final class BuilderImpl implements DynViewConfig.Builder {
      private int type;
      private List<CampaignInfo> items;
      private Context context;
      private float height;
      private float width;
      private String title;
      private int columns;
      private int rows;
      private View contentView;
      private String extraText;
      private int extraCount;
      private int orientation;
      private boolean clickable;

      /**
       * Returns the stored value without any check. The config constructor reads every field it
       * copies through accessors like this one.
       */
      public static float getHeight(BuilderImpl builder) {
         return builder.height;
      }

      public static float getWidth(BuilderImpl builder) {
         return builder.width;
      }

      public static int getColumns(BuilderImpl builder) {
         return builder.columns;
      }

      public static int getRows(BuilderImpl builder) {
         return builder.rows;
      }

      public static Context getContext(BuilderImpl builder) {
         return builder.context;
      }

      @Override
      public final Builder setContext(Context context) {
         // Stores the application context rather than the one passed in, so the config does not
         // keep an Activity alive. A null context throws here.
         this.context = context.getApplicationContext();
         return this;
      }

      @Override
      public final Builder setHeight(float height) {
         // No range check is done: zero or negative sizes and counts are stored as given.
         this.height = height;
         return this;
      }

      @Override
      public final Builder setRows(int rows) {
         this.rows = rows;
         return this;
      }

      @Override
      public final Builder setOrientation(int orientation) {
         this.orientation = orientation;
         return this;
      }

      @Override
      public final Builder setExtraCount(int extraCount) {
         this.extraCount = extraCount;
         return this;
      }

      @Override
      public final Builder setTitle(String title) {
         this.title = title;
         return this;
      }

      @Override
      public final Builder setColumns(int columns) {
         this.columns = columns;
         return this;
      }

      @Override
      public final Builder setType(int type) {
         this.type = type;
         return this;
      }

      @Override
      public final Builder setExtraText(String extraText) {
         this.extraText = extraText;
         return this;
      }

      @Override
      public final Builder setWidth(float width) {
         this.width = width;
         return this;
      }

      @Override
      public final Builder setContentView(View contentView) {
         this.contentView = contentView;
         return this;
      }

      @Override
      public final Builder setItems(List<CampaignInfo> items) {
         // Stores the caller's list reference itself, and null is accepted.
         this.items = items;
         return this;
      }

      @Override
      public final Builder setClickable(boolean clickable) {
         this.clickable = clickable;
         return this;
      }

      @Override
      public final DynViewConfig build() {
         // Each call creates a new config from the builder's current values and leaves the builder
         // unchanged and reusable.
         return new DynViewConfig(this, (byte)0);
      }

      public static String getTitle(BuilderImpl builder) {
         return builder.title;
      }

      public static int getType(BuilderImpl builder) {
         return builder.type;
      }

      public static View getContentView(BuilderImpl builder) {
         return builder.contentView;
      }

      /**
       * Returns a raw List, which the config constructor assigns to its typed field through an
       * unchecked conversion.
       */
      public static List getItems(BuilderImpl builder) {
         return builder.items;
      }

      public static int getOrientation(BuilderImpl builder) {
         return builder.orientation;
      }

      public static boolean isClickable(BuilderImpl builder) {
         return builder.clickable;
      }
   }
}
