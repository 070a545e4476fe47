/*
 * Holds the assets of one native ad: views, images, media, rating and a text map keyed by asset
 * name. fromRemote pulls every field from a remote ad service in a single call to create. create
 * sets the ad type to 6 and stores the text assets through putText. A RemoteException during that
 * call is logged and yields null. All accessors except getMediaContent are synchronized on the
 * instance, so their reads see writes made under the same lock.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzel;

import java.util.Collections;
import java.util.List;

public final class NativeAdData {

	public zzel videoController;
	
	@Nullable
	public ObjectWrapper.FullscreenCallback iconImageWrapper;
	
	public String advertiser;
	
	public List images;
	
	public Bundle extras;
	
	@Nullable
	public String callToAction;
	
	public zzdq response;
	
	public ObjectWrapper.FullscreenCallback mediaViewObject;
	
	public double starRating;
	
	public AdInfoInterface mediaOptions;
	
	@Nullable
	public ExecutableFuture adInfo;
	
	public View adView;
	
	public int adType;
	
	public View mediaView;
	
	public View iconView;
	
	public NativeImage mediaContent;
	
	public AdWebView mainImage;
	
	@Nullable
	public AdWebView adChoicesImage;
	
	public NativeImage secondaryMediaContent;
	
	public float scale;
	
	public AdWebView icon;
	
	/**
	 * Bounded key-value store.
	 */
	public final BoundedCounter.Store assets = new BoundedCounter.Store();
	
	/**
	 * Text assets by key. putText removes a key for a null value, so getText returns null both for
	 * missing and for cleared entries.
	 */
	public final BoundedCounter.Store texts = new BoundedCounter.Store();
	
	/**
	 * Starts as an immutable empty list, so getClickTrackingUrls returns a non-null list until the
	 * field is reassigned.
	 */
	public List clickTrackingUrls = Collections.emptyList();

	public NativeAdData() {
	}

	public static NativeAdData create(zzdq response, AdInfoInterface mediaOptions, View mediaView, String headline, List images, String body, Bundle extras, String callToAction, View adView, ObjectWrapper.FullscreenCallback mediaViewObject, String advertiser, String store, double starRating, NativeImage mediaContent, String price, float scale) {
		NativeAdData nativeAd = new NativeAdData();
		// Ads built through create are always marked as type 6.
		nativeAd.adType = 6;
		nativeAd.response = response;
		nativeAd.mediaOptions = mediaOptions;
		nativeAd.mediaView = mediaView;
		// Headline, body, call-to-action, advertiser, store and price go into the text map under
		// their keys; a null value leaves no entry.
		nativeAd.putText(Strings.StringDecoder.decode(""), headline);
		nativeAd.images = images;
		nativeAd.putText(Strings.StringDecoder.decode(""), body);
		nativeAd.extras = extras;
		nativeAd.putText(Strings.StringDecoder.decode(""), callToAction);
		nativeAd.adView = adView;
		nativeAd.mediaViewObject = mediaViewObject;
		nativeAd.putText(Strings.StringDecoder.decode(""), advertiser);
		// The advertiser is also kept in its own field, which getAdvertiser reads instead of the
		// text map.
		nativeAd.advertiser = advertiser;
		nativeAd.putText(Strings.StringDecoder.decode(""), store);
		nativeAd.starRating = starRating;
		nativeAd.mediaContent = mediaContent;
		nativeAd.putText(Strings.StringDecoder.decode(""), price);
		// Scale is written under the instance lock, like the other synchronized state.
		synchronized(nativeAd) {
			nativeAd.scale = scale;
		}
		return nativeAd;
	}

	@Nullable
	public static NativeAdData fromRemote(RemoteAdService ad) {
		try {
			// Arguments map positionally onto create's parameters, and view wrappers are unwrapped
			// to View, so the order here must match create's signature.
			return create(createAdInfo(ad.zzj(), ad), ad.zzk(), (View)unwrapObject(ad.zzm()), ad.zzs(), ad.zzv(), ad.zzq(), ad.zzi(), ad.zzr(),
					(View)unwrapObject(ad.zzn()), ad.zzo(), ad.getAdvertiser(), ad.zzt(), ad.zze(), ad.zzl(), ad.zzp(), ad.zzf());
		} catch (RemoteException e) {
			// One failed remote call aborts the whole build.
			LogUtil.zzk(Strings.StringDecoder.decode(""), e);
			return null;
		}
	}

	@Nullable
	public final synchronized zzel getVideoController() {
		return videoController;
	}

	public final synchronized AdInfoInterface getMediaOptions() {
		return mediaOptions;
	}

	public final synchronized AdWebView getMainImage() {
		return mainImage;
	}

	@Nullable
	public final synchronized AdWebView getAdChoicesContent() {
		return adChoicesImage;
	}

	public final synchronized View getAdView() { 
		return this.adView;
	}

	public final synchronized List getImages() {
		return this.images;
	}

	public final synchronized String getHeadline() {
		return getText(Strings.StringDecoder.decode(""));
	}

	public final synchronized String getBody() {
		return getText(Strings.StringDecoder.decode(""));
	}

	public final synchronized String getCallToAction() {
		return getText(Strings.StringDecoder.decode(""));
	}

	public final synchronized String getAdvertiser() {
		return advertiser;
	}

	@Nullable
	public final NativeImage getMediaContent() {
		// Only a first image that is an IBinder is converted; an empty or null list, or any other
		// first element, gives null. This method is not synchronized.
		List images = this.images;
		if (images != null && !images.isEmpty()) {
			Object first = this.images.get(0);
			if (first instanceof IBinder) {
				return ImageAssetInfo.fromBinder((IBinder)first);
			}
		}
		return null;
	}

	@Nullable
	public static RemoteAdInfo createAdInfo(zzdq videoController, @Nullable RemoteAdService ad) {
		// Without a response object no ad info is built, and create receives null.
		if (videoController == null) {
			return null;
		}
		return new RemoteAdInfo(videoController, ad);
	}

	public static Object unwrapObject(@Nullable ObjectWrapper.FullscreenCallback obj) { 
		// A null wrapper stays null instead of reaching the unwrapper.
		if (obj == null) {
			return null;
		}  
		return ObjectWrapper.Unwrapper.unwrap(obj); 
	}

	public final synchronized List getClickTrackingUrls() {
		return clickTrackingUrls;
	}

	@Nullable
	public final synchronized ObjectWrapper.FullscreenCallback getIconImageWrapper() {
		return iconImageWrapper;
	}

	public final synchronized ObjectWrapper.FullscreenCallback getMediaViewObject() { 
		return mediaViewObject;
	}

	public final synchronized zzdq getResponseSync() {
		return response;
	}

	public final synchronized Bundle getExtras() {
		// Creates the Bundle lazily, so callers always get a non-null Bundle that persists across
		// calls.
		if (extras == null) { 
			extras = new Bundle();
		}
		return extras; 
	}

	public final synchronized int getAdType() { 
		return adType; 
	}
	
	public final synchronized String getText(String key) {
		return (String)texts.getOrDefault(key, null);
	}
	
	public final synchronized void putText(String key, String advertiser) {
		// A null value removes the key, so a later getText sees null rather than a stale value.
		if (advertiser == null) {
			texts.remove(key);
		} else {
			texts.put(key, advertiser);
		}
	}
}
