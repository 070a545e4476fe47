/*
 * Holds one ad's scalar fields together with an optional DetailedAdData, an optional BaseAdData, a
 * VideoProgressTracker and a set of AdLink items, and converts all of them to and from one
 * JSONObject. setDetail and setBaseInfo copy the current token into the object they receive as its
 * tracking key, and setToken does not push a new value to them later, so the token should be set
 * first. setAdModel forwards the model to the tracker and to whichever nested objects exist at
 * that moment. getResolvedUrl chooses between this url and a nested object's url according to the
 * source string.
 */
package com.bytedance.sdk.openadsdk.core.omid;

import app.datamatrix.BarcodeHelper;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdData {
   public DetailedAdData detail;
   public BaseAdData baseInfo;
   private String id;
   private String name;
   private String url;
   private String token;
   private double price;
   private int status;
   private int duration;
   private String landingPage;
   /**
    * Built with a reference back to this object; setLandingPage and setAdModel forward values to
    * it, and toJson2 and fromJson write and read it under its own key.
    */
   public VideoProgressTracker tracker = new VideoProgressTracker(this);
   /**
    * A HashSet, so items that AdLink treats as equal are kept once; addPendingItems and fromJson
    * only add to it.
    */
   private Set<AdLink> pendingItems = new HashSet<>();
   private String source = BarcodeHelper.decode("");
   private boolean finished = false;

   /**
    * Null entries are skipped, and an empty set yields an empty array rather than null.
    */
   private JSONArray pendingItemsToJson() {
      JSONArray jsonArray = new JSONArray();

      for (AdLink link : this.pendingItems) {
         if (link != null) {
            jsonArray.put(link.toJson());
         }
      }

      return jsonArray;
   }

   /**
    * Returns the tracker object itself; no JSON is built here, and the two methods below likewise
    * return the live nested objects.
    */
   public VideoProgressTracker toJson() {
      return this.tracker;
   }

   public DetailedAdData percentEventsToJson() {
      return this.detail;
   }

   public BaseAdData timeEventsToJson() {
      return this.baseInfo;
   }

   public String getId() {
      return this.id;
   }

   public String getName() {
      return this.name;
   }

   public String getUrl() {
      return this.url;
   }

   // Picks the url of the part named by the source, then resets the source.
   public String getResolvedUrl() {
      String url = this.url;
      String source = this.source;
      byte index = -1;
      // The hash only narrows the match, because different strings can share a hash code, so
      // equals confirms it; when neither case matches, index stays -1 and this.url is returned
      // unchanged.
      switch (source.hashCode()) {
         case -360520052:
            if (source.equals(BarcodeHelper.decode(""))) {
               index = 0;
            }
            break;
         case 519982247:
            if (source.equals(BarcodeHelper.decode(""))) {
               index = 1;
            }
      }

      // If the chosen nested object is null, the method falls back to this.url.
      switch (index) {
         case 0:
            if (this.detail != null) {
               url = this.detail.url;
            }
            break;
         case 1:
            if (this.baseInfo != null) {
               url = this.baseInfo.url;
            }
      }

      // Because of this reset, setSource has to be called again before every call that should pick
      // a nested url.
      this.source = BarcodeHelper.decode("");
      return url;
   }

   /**
    * The detail and base keys are written only when those objects exist, while the scalar fields
    * are always put; with org.json a NaN or infinite price makes put throw JSONException.
    */
   public JSONObject toJson2() throws JSONException {
      JSONObject json = new JSONObject();
      json.put(BarcodeHelper.decode(""), this.tracker.toJson());
      if (this.detail != null) {
         json.put(BarcodeHelper.decode(""), this.detail.toJson());
      }

      if (this.baseInfo != null) {
         json.put(BarcodeHelper.decode(""), this.baseInfo.toJson());
      }

      json.put(BarcodeHelper.decode(""), this.id);
      json.put(BarcodeHelper.decode(""), this.name);
      json.put(BarcodeHelper.decode(""), this.url);
      json.put(BarcodeHelper.decode(""), this.token);
      json.put(BarcodeHelper.decode(""), this.price);
      json.put(BarcodeHelper.decode(""), this.landingPage);
      json.put(BarcodeHelper.decode(""), this.status);
      json.put(BarcodeHelper.decode(""), this.duration);
      json.put(BarcodeHelper.decode(""), this.pendingItemsToJson());
      return json;
   }

   /**
    * The token is copied at this moment, so a later setToken leaves the detail's tracking key
    * unchanged.
    */
   public void setDetail(DetailedAdData detail) {
      if (detail != null) {
         detail.setTrackingKey(this.token);
      }

      this.detail = detail;
   }

   public void reportLog(String name) {
      this.name = name;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public void setToken(String token) {
      this.token = token;
   }

   public void setSource(String source) {
      this.source = source;
   }

   /**
    * The landing page also becomes the tracker's log id.
    */
   public void setLandingPage(String landingPage) {
      this.landingPage = landingPage;
      this.tracker.setLogId(landingPage);
   }

   public void setDuration(int duration) {
      this.duration = duration;
   }

   public void setBaseInfo(BaseAdData baseInfo) {
      if (baseInfo != null) {
         baseInfo.setTrackingKey(this.token);
      }

      this.baseInfo = baseInfo;
   }

   public void setLogId(String logId) {
      this.id = logId;
   }

   public void setPrice(double price) {
      this.price = price;
   }

   /**
    * Missing keys fall back to the opt defaults: empty strings, 0 for ints, NaN for price, and
    * null nested objects because both nested parsers return null on null input. The nested objects
    * are assigned directly rather than through setDetail and setBaseInfo, so they get no tracking
    * key here.
    */
   public static AdData fromJson(JSONObject jsonObject) {
      if (jsonObject == null) {
         return null;
      } else {
         AdData adData = new AdData();
         adData.tracker.fromJson(jsonObject.optJSONObject(BarcodeHelper.decode("")));
         adData.detail = DetailedAdData.fromJson2(jsonObject.optJSONObject(BarcodeHelper.decode("")));
         adData.baseInfo = BaseAdData.fromJson(jsonObject.optJSONObject(BarcodeHelper.decode("")));
         adData.id = jsonObject.optString(BarcodeHelper.decode(""));
         adData.name = jsonObject.optString(BarcodeHelper.decode(""));
         adData.url = jsonObject.optString(BarcodeHelper.decode(""));
         adData.token = jsonObject.optString(BarcodeHelper.decode(""));
         adData.price = jsonObject.optDouble(BarcodeHelper.decode(""));
         adData.landingPage = jsonObject.optString(BarcodeHelper.decode(""));
         adData.status = jsonObject.optInt(BarcodeHelper.decode(""));
         adData.status = jsonObject.optInt(BarcodeHelper.decode(""));
         adData.pendingItems.addAll(AdLink.parseSet(jsonObject.optJSONArray(BarcodeHelper.decode(""))));
         return adData;
      }
   }

   /**
    * Only nested objects that are already set receive the model, so setDetail and setBaseInfo
    * should come before this call.
    */
   public void setAdModel(AdModel adModel) {
      this.tracker.setAdModel(adModel);
      if (this.detail != null) {
         this.detail.setModel(adModel);
      }

      if (this.baseInfo != null) {
         this.baseInfo.setModel(adModel);
      }

   }

   public void setStatus(int status) {
      this.status = status;
   }

   /**
    * A null or empty set is ignored; the other items are merged in, and duplicates collapse.
    */
   public void addPendingItems(Set<AdLink> items) {
      if (items != null && items.size() > 0) {
         this.pendingItems.addAll(items);
      }

   }

   public String getToken() {
      return this.token;
   }

   public double getPrice() {
      return this.price;
   }

   public String getLandingPage() {
      return this.landingPage;
   }

   public int getStatus() {
      return this.status;
   }

   public int getDuration() {
      return this.duration;
   }

   /**
    * Returns the live set, so changes made by the caller show up in the next toJson2 output.
    */
   public Set<AdLink> getPendingItems() {
      return this.pendingItems;
   }

   public void markFinished() {
      this.finished = true;
   }
}
