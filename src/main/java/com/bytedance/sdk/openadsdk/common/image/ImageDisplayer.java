/*
 * Starts image loads with screen-bounded size, RGB_565 bitmaps and an optional blur, then relays
 * the results to an ImageCallback. displayImage is the plain case: CENTER_INSIDE scaling with
 * radius 0, so no blur is applied. Successful results are wrapped in ImageData through
 * dispatchResult, and failures go through dispatchError.
 */
package com.bytedance.sdk.openadsdk.common.image;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.util.BlurUtils;
import com.bytedance.sdk.component.image.BundleWrapper;
import com.bytedance.sdk.component.image.ImageResult;
import com.bytedance.sdk.component.image.ResultListener;
import com.bytedance.sdk.openadsdk.common.ImageRequest;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.device2.ScreenUtils;
import com.bytedance.sdk.openadsdk.imageload.ImageLoaderHelper;
import com.bytedance.sdk.openadsdk.imageload.TrackingImageListener;

import java.util.Map;

/**
 * 加载图片并通过回调返回结果
 */
public class ImageDisplayer {
	/**
	 * 显示图片
	 *
	 * @param request 请求参数
	 * @param callback 回调
	 */
	public void displayImage(
			final ImageRequest request,
			final ImageCallback callback,
			int placeholder,
			int error,
			String key,
			AdModel adModel
	) {
		// A radius of 0 makes the transform return the source bitmap unchanged.
		displayImageScaled(request, callback, placeholder, error, ImageView.ScaleType.CENTER_INSIDE, key, 0, adModel);
	}

	/**
	 * 显示图片
	 *
	 * @param request 请求参数
	 * @param callback 回调
	 * @param scaleType 图片拉伸方式
	 * @param radius 模糊半径
	 */
	public void displayImageScaled(
			final ImageRequest request,
			final ImageCallback callback,
			int placeholder,
			int error,
			ImageView.ScaleType scaleType,
			String key,
			final int radius,
			AdModel adModel
	) {
		// Reads request.url and request.dataSource directly, so a null request throws
		// NullPointerException. Caching is enabled only when key is non-empty.
		ImageLoaderHelper.load(request.url)
				.setDataSource(request.dataSource)
				.setPlaceholder(placeholder)
				.setErrorImage(error)
				.setMaxWidth(ScreenUtils.getScreenWidth(AppContext.getContext()))
				.setMaxHeight(ScreenUtils.getScreenHeight(AppContext.getContext()))
				.setKey(key)
				.setConfig(Bitmap.Config.RGB_565)
				.setScaleType(scaleType)
				.setUseCache(!TextUtils.isEmpty(key))
				.setTransform(
						new BundleWrapper() {
							@Override
							public Bitmap transform(Bitmap source) {
								// Zero or negative radii skip the blur; for example, displayImage
								// passes 0.
								if (radius <= 0) {
									return source;
								}
								return BlurUtils.blur(AppContext.getContext(), source, radius);
							}
						}
				)
				.setListener(TrackingImageListener.create(adModel, request.url, new ResultListener() {
					@Override
					public void onSuccess(ImageResult result) {
						dispatchResult(result, callback);
					}
					@Override
					public void onFailure(int code, String message, Throwable throwable) {
						dispatchError(code, message, throwable, callback);
					}
				}));
		// Runs as soon as the request is configured, not when a result arrives. It does nothing
		// here, but subclasses can override it.
		complete();
	}
	/**
	 * Byte arrays and Bitmaps each become an ImageData; any other data type is reported as an
	 * error with code 0.
	 */
	public void dispatchResult(ImageResult result, ImageCallback callback) {
		if (callback != null) {
			Object obj = result.getData();
			// Falls back to 0 when the extras lack an Integer under the decoded key.
			int animate = getIntExtra(result);
			if (obj instanceof byte[]) {
				callback.onSuccess(result.getUrl(), new ImageData((byte[]) obj,  animate));
			} else if (obj instanceof Bitmap) {
				// The secondary data is passed along only if it is a Bitmap; otherwise null is
				// used.
				Bitmap bitmap = result.getSecondaryData() instanceof Bitmap ? (Bitmap)result.getSecondaryData() : null;
				callback.onSuccess(result.getUrl(), new ImageData((Bitmap) obj, bitmap, animate));
			} else {
				callback.onError(0, StringDecoder.decode(""), null);
			}
		}
		// onComplete follows every dispatchResult path, including the error for an unknown type,
		// but dispatchError never calls it.
		if (callback != null) {
			callback.onComplete();
		}
	}

	private int getIntExtra(ImageResult result) {
		Map extras = result.getExtras();
		if (extras != null) {
			Object obj = extras.get(StringDecoder.decode(""));
			if (obj != null && obj instanceof Integer) {
				return (int) obj;
			}
		}
		return 0;
	}

	public void dispatchError(int code, String err, Throwable throwable, ImageCallback callback) {
		if (callback != null) {
			callback.onError(code, err, throwable);
		}
	}

	/**
	 * Returns a new no-op callback on each call.
	 */
	public static EmptyImageCallback createEmptyCallback() {
		return new EmptyImageCallback();
	}

	public void complete(){}

	public interface ImageCallback {
		/**
		 * 加载图片成功
		 *
		 * @param url       图片地址
		 * @param imageData 图片数据
		 */
		void onSuccess(String url, ImageData imageData);

		/**
		 * 加载图片失败
		 *
		 * @param statusCode 状态码
		 * @param msg        错误信息
		 * @param cause      异常
		 */
		void onError(int statusCode, String msg, Throwable cause);

		/**
		 * 完成
		 */
		void onComplete();
	}

	public static class EmptyImageCallback implements ImageCallback {
		@Override
		public void onSuccess(String url, ImageData imageData) {}

		@Override
		public void onError(int statusCode, String msg, Throwable cause) {}

		@Override
		public void onComplete() {}
	}
}
