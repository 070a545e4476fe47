/*
 * Extends BaseAdData with two long values, timeoutMillis and createdMillis, and adds them to the
 * JSON form. fromJson2 reuses BaseAdData.fromJson for the shared fields and then builds a new
 * DetailedAdData from that result, reading the two longs with a default of -1 when they are
 * absent.
 */
package com.bytedance.sdk.openadsdk.core.omid;

import app.datamatrix.BarcodeHelper;

import com.bytedance.sdk.openadsdk.core.offset.EventDispatcher;
import com.bytedance.sdk.openadsdk.core.tracking.AdSpec;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailedAdData extends BaseAdData {
   private long timeoutMillis;
   private long createdMillis;

   public DetailedAdData(
           int width, int height, long timeoutMillis, long createdMillis, AdSpec.MediaKind interactionType,
           AdSpec.MediaRole category, String text,
           List<EventDispatcher> impressionUrls, List<EventDispatcher> clickUrls,
           String url
   ) {
      super(width, height, interactionType, category, text, impressionUrls, clickUrls, url);
      this.timeoutMillis = timeoutMillis;
      this.createdMillis = createdMillis;
      // Replaces the tag set by the base constructor, so reports from this class carry their own
      // tag.
      this.logTag = BarcodeHelper.decode("");
   }

   public static DetailedAdData fromJson2(JSONObject jsonObject) {
      BaseAdData container = BaseAdData.fromJson(jsonObject);
      // The temporary base object is dropped, but its impression and click lists are passed on by
      // reference rather than copied.
      return container == null ? null : new DetailedAdData(
              container.width,
              container.height,
              jsonObject.optLong(BarcodeHelper.decode(""), -1L),
              jsonObject.optLong(BarcodeHelper.decode(""), -1L),
              container.interactionType,
              container.category,
              container.text,
              container.impressionUrls,
              container.clickUrls,
              container.url
      );
   }

   @Override
   public JSONObject toJson() throws JSONException {
      JSONObject result = super.toJson();
      if (result != null) {
         result.put(BarcodeHelper.decode(""), this.timeoutMillis);
         result.put(BarcodeHelper.decode(""), this.createdMillis);
      }

      return result;
   }
}
