/*
 * Describes one creative: its size, a MediaKind and a MediaRole, text, a url, and two lists of
 * EventDispatcher entries for impressions and clicks. Reporting goes through EventDispatcher using
 * the tracking key and AdModel, which the owning AdData supplies through setTrackingKey and
 * setModel. Clicks are reported at most once per instance, guarded by an AtomicBoolean, while
 * impressions are reported on every call. computeScore ranks a candidate size against a target
 * size for a given role and kind. fromJson and toJson round-trip the fields, storing the enums as
 * strings.
 */
package com.bytedance.sdk.openadsdk.core.omid;

import text.FragmentTextBuilders;

import app.datamatrix.BarcodeHelper;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.offset.EventDispatcher;
import com.bytedance.sdk.openadsdk.core.tracking.AdSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseAdData {
   public int width;
   public int height;
   public AdSpec.MediaKind interactionType;
   public AdSpec.MediaRole category;
   public String text;
   /**
    * These initial lists are replaced by the constructor arguments, so they hold whatever the
    * caller passes in.
    */
   public List<EventDispatcher> impressionUrls = new ArrayList<>();
   public List<EventDispatcher> clickUrls = new ArrayList<>();
   public String url;
   public String logTag;
   private String trackingKey;
   private AdModel model;
   /**
    * Flipped once by reportClicks and never reset.
    */
   private AtomicBoolean reported = new AtomicBoolean(false);

   public BaseAdData(
           int width, int height, AdSpec.MediaKind interactionType,
           AdSpec.MediaRole category, String text,
           List<EventDispatcher> impressionUrls, List<EventDispatcher> clickUrls,
           String url
   ) {
      this.width = width;
      this.height = height;
      this.interactionType = interactionType;
      this.category = category;
      this.text = text;
      this.impressionUrls = impressionUrls;
      this.clickUrls = clickUrls;
      this.url = url;
      // DetailedAdData overwrites this after calling super, so each class reports with its own
      // tag.
      this.logTag = BarcodeHelper.decode("");
   }

   /**
    * Unlike reportClicks, this has no guard, so each call reports all impression entries again.
    */
   public void reportImpressions(long offset) {
      EventDispatcher.reportWithParams(
              this.impressionUrls,
              null,
              offset,
              this.trackingKey,
              new EventDispatcher.Params(this.logTag, this.model)
      );
   }

   public int getWidth() {
      return width;
   }

   public int getHeight() {
      return height;
   }

   public String getText() {
      return text;
   }

   /**
    * Chooses the text by category first and then by interactionType. Role b needs kind b or c and
    * otherwise yields null, role a returns the raw text, role c adds width and height before the
    * text, and any other role yields null. A null category makes the switch throw
    * NullPointerException.
    */
   public String buildDisplayText() {
      String result;
      switch (this.category) {
         case b:
            if (this.interactionType == AdSpec.MediaKind.b) {
               StringBuilder sb = new StringBuilder();
               sb.append(BarcodeHelper.decode(""));
               return FragmentTextBuilders.appendString(sb, this.text, "");
            }

            if (this.interactionType == AdSpec.MediaKind.c) {
               StringBuilder sb = new StringBuilder();
               sb.append(BarcodeHelper.decode(""));
               return FragmentTextBuilders.appendString(sb, this.text, "");
            }

            return null;
         case a:
            return this.text;
         case c:
            StringBuilder sb = new StringBuilder();
            sb.append(BarcodeHelper.decode(""));
            android.support.v4.media.SXt7_2.G1F(sb, this.width, "");
            android.support.v4.media.SXt7_2.G1F(sb, this.height, "");
            return FragmentTextBuilders.appendString(sb, this.text, "");
         default:
            return null;
      }
   }

   /**
    * Only the pairing of role b with kind b exposes the text; every other pairing returns null.
    */
   public String getPlainText() {
      if (this.category == AdSpec.MediaRole.b && this.interactionType == AdSpec.MediaKind.b) {
         return this.text;
      }

      return null;
   }

   // Lower aspect-ratio and width differences give a higher score.
   public static float computeScore(int w1, int h1, int w2, int h2, AdSpec.MediaRole role, AdSpec.MediaKind kind) {
      // Zero heights return 0 to avoid dividing by zero. Example: target 100x50, candidate
      // 200x100, role a: the ratio term is |2-2| = 0, the width term is |(100-200)/100| = 1, so
      // diff = 1 and the score is 1.2 / 2 = 0.6. A w1 of 0 makes the width term infinite, or NaN
      // when w2 is also 0.
      if (h1 != 0 && h2 != 0) {
         float width1 = (float) w1;
         float width2 = (float) w2;
         float ratioDiff = Math.abs(width1 / (float) h1 - width2 / (float) h2);
         float diff = Math.abs((width1 - width2) / width1) + ratioDiff;
         return scoreFor(role, kind) / (diff + 1.0F);
      } else {
         return 0.0F;
      }
   }

   public void reportClicks(long offset) {
      // compareAndSet lets only the first caller report, even when several threads call at once.
      if (reported.compareAndSet(false, true)) {
         EventDispatcher.report(this.clickUrls, null, offset, this.trackingKey);
      }
   }

   /**
    * Absent kind or role keys default to the names of MediaKind.a and MediaRole.a, and valueOf
    * throws IllegalArgumentException for any name that is not a constant. Each array string is
    * wrapped in an EventDispatcher through MediaFileBuilder.
    */
   public static BaseAdData fromJson(JSONObject jsonObject) {
      if (jsonObject == null) {
         return null;
      } else {
         int width = jsonObject.optInt(BarcodeHelper.decode(""));
         int height = jsonObject.optInt(BarcodeHelper.decode(""));
         String interactionType = jsonObject.optString(BarcodeHelper.decode(""), AdSpec.MediaKind.a.toString());
         String category = jsonObject.optString(BarcodeHelper.decode(""), AdSpec.MediaRole.a.toString());
         String text = jsonObject.optString(BarcodeHelper.decode(""));
         String url = jsonObject.optString(BarcodeHelper.decode(""));
         JSONArray impressionArray = jsonObject.optJSONArray(BarcodeHelper.decode(""));
         JSONArray clickArray = jsonObject.optJSONArray(BarcodeHelper.decode(""));
         List<EventDispatcher> impressionUrls = new ArrayList<>();

         for(int i = 0; i < impressionArray.length(); ++i) {
            impressionUrls.add((new EventDispatcher.MediaFileBuilder(impressionArray.optString(i))).build());
         }

         List<EventDispatcher> clickUrls = new ArrayList<>();

         for(int j = 0; j < clickArray.length(); ++j) {
            clickUrls.add((new EventDispatcher.MediaFileBuilder(clickArray.optString(j))).build());
         }

         return new BaseAdData(width, height, AdSpec.MediaKind.valueOf(interactionType), AdSpec.MediaRole.valueOf(category), text, impressionUrls, clickUrls, url);
      }
   }

   /**
    * A weight of 0 makes computeScore return 0 whatever the sizes are, so role b with a kind other
    * than b or c is never preferred.
    */
   private static float scoreFor(AdSpec.MediaRole role, AdSpec.MediaKind kind) {
      switch(role) {
         case b:
            if (AdSpec.MediaKind.c.equals(kind)) {
               return 1.0F;
            } else {
               return AdSpec.MediaKind.b.equals(kind) ? 0.8F : 0.0F;
            }
         case a:
            return 1.2F;
         case c:
            return 1.0F;
         default:
            return 0.0F;
      }
   }

   public void setTrackingKey(String trackingKey) {
      this.trackingKey = trackingKey;
   }

   /**
    * The enums are written with toString and read back with valueOf in fromJson, so the round trip
    * holds while toString returns the constant name; a null enum field throws NullPointerException
    * here.
    */
   public JSONObject toJson() throws JSONException {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put(BarcodeHelper.decode(""), this.width);
      jsonObject.put(BarcodeHelper.decode(""), this.height);
      jsonObject.put(BarcodeHelper.decode(""), this.interactionType.toString());
      jsonObject.put(BarcodeHelper.decode(""), this.category.toString());
      jsonObject.put(BarcodeHelper.decode(""), this.text);
      jsonObject.put(BarcodeHelper.decode(""), this.url);
      jsonObject.put(BarcodeHelper.decode(""), EventDispatcher.toJsonArray(this.impressionUrls));
      jsonObject.put(BarcodeHelper.decode(""), EventDispatcher.toJsonArray(this.clickUrls));
      return jsonObject;
   }

   public void setModel(AdModel model) {
      this.model = model;
   }
}
