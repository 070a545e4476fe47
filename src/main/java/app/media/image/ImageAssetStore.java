/*
 * Keeps ImageAsset entries by name, together with an images folder and an optional delegate, and
 * sets an asset's bitmap under a lock shared by every instance. The constructor makes the folder
 * end in a slash, and it takes the application context only when the callback is a View, leaving
 * context null otherwise.
 */
package app.media.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import app.media.asset.ImageAsset;
import app.media.asset.ImageDelegate;

import java.util.Map;

public final class ImageAssetStore {

    public final String imagesFolder;

    public final Map<String, ImageAsset> assets;

    public final @Nullable Context context;

    /**
     * Static, so bitmap writes from all stores are serialized against each other.
     */
    public static final Object LOCK = new Object();

    public @Nullable ImageDelegate delegate;

    public ImageAssetStore(Drawable.Callback callback, String imagesFolder, ImageDelegate delegate, Map<String, ImageAsset> assets) {
        // For example "images" becomes "images/", while a null or empty folder is kept as given.
        if (!TextUtils.isEmpty(imagesFolder) && imagesFolder.charAt(imagesFolder.length() - 1) != '/') {
            imagesFolder = imagesFolder + '/';
        }
        this.imagesFolder = imagesFolder;
        this.assets = assets;
        this.delegate = delegate;
        if (!(callback instanceof View)) {
            this.context = null;
        } else {
            this.context = ((View) callback).getContext().getApplicationContext();
        }
    }

    public final Bitmap updateBitmap(String assetName, @Nullable Bitmap bitmap) {
        synchronized (LOCK) {
            // The name must already be a key in assets, or get returns null and this line throws;
            // a null bitmap is stored and returned as given.
            this.assets.get(assetName).bitmap = bitmap;
        }
        return bitmap;
    }

}
