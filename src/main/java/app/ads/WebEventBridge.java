/*
 * A bridge with several roles, whose two fields hold different collaborators depending on the
 * constructor used. As a result listener it resets a ResultHolder and forwards the outcome. Built
 * with an AdTaskQueue, it enqueues a subscription. With an AdWebView in primary, it sends name,
 * bounds, size and string events as JSON. As a track factory it marks which video formats fit a
 * viewport. Each method casts the fields to the types its role needs, so a method called on an
 * instance built for another role throws ClassCastException.
 */
package app.ads;

import android.graphics.Point;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.google.android.gms.internal.ads.zzfqk;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class WebEventBridge implements ResultListener, TrackInfoFactory, ValueConsumer {
    // Holds different collaborators depending on the constructor used.
    public Object primary;
    public final Object secondary;

    public WebEventBridge(Object obj, Object obj2) {
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final void onFailure(Throwable th) {
        // ResultHolder.clear runs before the wrapped listener is told, so whatever it resets is
        // already reset when the failure is forwarded.
        ResultHolder.clear((ResultHolder) this.secondary);
        ((ResultListener) this.primary).onFailure(th);
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast comes first, so a result that is not an AdLoaderBase throws before the holder
        // is touched.
        AdLoaderBase adLoaderBase = (AdLoaderBase) obj;
        ResultHolder.clear((ResultHolder) this.secondary);
        ((ResultListener) this.primary).onSuccess(adLoaderBase);
    }

    public WebEventBridge(AdTaskQueue adTaskQueue) {
        // Only the queue is set and primary stays null; the methods that cast primary can't be
        // used on such an instance.
        this.secondary = adTaskQueue;
    }

    /**
     * Enqueues a new SubscriptionListener that holds this bridge, on the queue kept in secondary.
     */
    public void subscribe() {
        ((AdTaskQueue) this.secondary).enqueue(new SubscriptionListener(this));
    }

    @Override
    public final void accept(Object obj) {
        MediaEventListener listener = (MediaEventListener) obj;
    }

    /**
     * The argument order is the reverse of the two-Object constructor: the holder goes to
     * secondary and the listener to primary, which is what onSuccess and onFailure cast.
     */
    public WebEventBridge(ResultHolder resultHolder, ResultListener resultListener) {
        this.secondary = resultHolder;
        this.primary = resultListener;
    }

    public final void postName(String str) {
        try {
            // Builds a one-key object holding the name and dispatches it to the web view in
            // primary. A JSONException is logged, and then nothing is sent.
            JSONObject object = new JSONObject().put(StringDecoder.decode(""), str);
            ((AdWebView) this.primary).dispatchJson(StringDecoder.decode(""), object);
        } catch (JSONException e2) {
            AdLogger.errorWithCause(StringDecoder.decode(""), e2);
        }
    }

    public final void postBounds(int i2, int i3, int i4, int i5) {
        try {
            // The four ints go under four keys in argument order. If building the object throws,
            // the error is logged and no event is dispatched.
            JSONObject object = new JSONObject().put(StringDecoder.decode(""), i2).put(StringDecoder.decode(""), i3)
                    .put(StringDecoder.decode(""), i4).put(StringDecoder.decode(""), i5);
            ((AdWebView) this.primary).dispatchJson(StringDecoder.decode(""), object);
        } catch (JSONException e2) {
            AdLogger.errorWithCause(StringDecoder.decode(""), e2);
        }
    }

    public final void postSizes(int i2, int i3, int i4, int i5, float f2, int i6) {
        try {
            // The float is stored as a double. JSONObject rejects NaN and infinite numbers with
            // JSONException, so such an f2 is only logged and no event goes out.
            JSONObject object = new JSONObject().put(StringDecoder.decode(""), i2).put(StringDecoder.decode(""), i3)
                    .put(StringDecoder.decode(""), i4).put(StringDecoder.decode(""), i5)
                    .put(StringDecoder.decode(""), f2).put(StringDecoder.decode(""), i6);
            ((AdWebView) this.primary).dispatchJson(StringDecoder.decode(""), object);
        } catch (JSONException e2) {
            AdLogger.errorWithCause(StringDecoder.decode(""), e2);
        }
    }

    public final void postString(String str) {
        try {
            // secondary must be a String here, which means a two-Object construction with a string
            // second argument. A null primary is allowed and simply skips the dispatch.
            JSONObject object = new JSONObject().put(StringDecoder.decode(""), str)
                    .put(StringDecoder.decode(""), (String) this.secondary);
            JsonEventTarget target = (AdWebView) this.primary;
            if (target != null) {
                target.dispatchJson(StringDecoder.decode(""), object);
            }
            return;
        } catch (JSONException e2) {
            AdLogger.errorWithCause(StringDecoder.decode(""), e2);
            return;
        }
    }

    @Override
    public final List selectTracks(int index, TrackGroup2 trackGroup2, int[] supports) {
        // primary must be the TrackSelectionOptions, and secondary an int array indexed by the
        // renderer index.
        TrackSelectionOptions options = (TrackSelectionOptions) this.primary;
        int[] adaptiveSupports = (int[]) this.secondary;
        com.google.android.gms.internal.ads.jvO_2 ordering = com.google.android.gms.internal.ads.a3.LwcRF;
        int adaptiveSupport = adaptiveSupports[index];
        int maxWidth = options.maxWidth;
        int maxHeight = options.maxHeight;
        boolean swapOrientation = options.swapOrientation;
        // maxPixels stays Integer.MAX_VALUE, meaning no limit, unless both maxWidth and maxHeight
        // are set. In that case it can drop to the smallest pixel count of a format that nearly
        // fills the viewport.
        int maxPixels = Integer.MAX_VALUE;
        if (maxWidth != Integer.MAX_VALUE) {
            if (maxHeight != Integer.MAX_VALUE) {
                int formatIndex = 0;
                maxPixels = Integer.MAX_VALUE;
                while (true) {
                    Objects.requireNonNull(trackGroup2);
                    if (formatIndex > 0) {
                        break;
                    }
                    FormatFlags formatFlags = trackGroup2.formats[formatIndex];
                    int width = formatFlags.width;
                    // A format with a non-positive width or height does not take part in setting
                    // the limit.
                    if (width > 0) {
                        int height = formatFlags.height;
                        if (height > 0) {
                            int viewportHeight;
                            int viewportWidth;
                            // With swapOrientation, when the format and the viewport differ in
                            // landscape versus portrait, the viewport sides are swapped. Example:
                            // a 1920x1080 format with a 720x1280 viewport is measured against
                            // 1280x720.
                            if (swapOrientation && (width <= height ? 0 : 1) != (maxWidth <= maxHeight ? 0 : 1)) {
                                viewportHeight = maxWidth;
                                viewportWidth = maxHeight;
                            } else {
                                viewportWidth = maxWidth;
                                viewportHeight = maxHeight;
                            }
                            // Cross-multiplying compares aspect ratios without division:
                            // width/height >= viewportWidth/viewportHeight exactly when
                            // width*viewportHeight >= height*viewportWidth.
                            int scaledWidth = width * viewportHeight;
                            int scaledHeight = height * viewportWidth;
                            Point point;
                            // Largest size with the format's aspect ratio that fits the viewport, rounded up.
                            if (scaledWidth >= scaledHeight) {
                                // Example: a 1920x1080 format in a 1280x720 viewport gives equal
                                // products of 1382400, so the point is 1280 by ceil(1382400/1920),
                                // which is 720.
                                point = new Point(viewportWidth, (scaledHeight + width - 1) / width);
                            } else {
                                point = new Point((scaledWidth + height - 1) / height, viewportHeight);
                            }
                            int formatWidth = formatFlags.width;
                            int formatHeight = formatFlags.height;
                            int pixels = formatWidth * formatHeight;
                            // A format qualifies when it reaches 98% of the fitted size on both
                            // axes, truncated; the smallest qualifying pixel count becomes
                            // maxPixels. For a fitted 1280x720, that needs width at least 1254 and
                            // height at least 705.
                            if (formatWidth >= (int) (point.x * 0.98F) && formatHeight >= (int) (point.y * 0.98F) && pixels < maxPixels) {
                                maxPixels = pixels;
                            }
                        }
                    }
                    formatIndex++;
                }
            }
        } else {
            maxPixels = Integer.MAX_VALUE;
        }
        // The result list holds one AdFormatSlot per visited format, in format order.
        ListBuilder builder = zzfqk.W2();
        int trackIndex = 0;
        while (true) {
            Objects.requireNonNull(trackGroup2);
            if (trackIndex > 0) {
                return builder.build();
            }
            FormatFlags formatFlags = trackGroup2.formats[trackIndex];
            int width = formatFlags.width;
            int height;
            int pixels;
            // An unknown dimension of -1 gives pixels -1, which counts as within the viewport only
            // when there is no pixel limit.
            if (width != -1 && (height = formatFlags.height) != -1) {
                pixels = width * height;
            } else {
                pixels = -1;
            }
            // Example: with maxPixels at 921600 (1280x720), a 1920x1080 format at 2073600 pixels
            // is marked false and a 640x360 one true.
            boolean withinViewport = maxPixels == Integer.MAX_VALUE || pixels != -1 && pixels <= maxPixels;
            // supports is indexed by track index, so it needs an entry for every format visited.
            builder.add(new AdFormatSlot(index, trackGroup2, trackIndex, options, supports[trackIndex], withinViewport));
            trackIndex++;
        }
    }
}
