/*
 * Holds the AssetManager of the View that acts as the drawable callback, a base path, a
 * ValueHolder of strings and two HashMaps that start out empty. A callback that is not a View is
 * logged, and assetManager stays null.
 */
package app.media.image;

import app.common.ValueHolder;

import app.datamatrix.BarcodeHelper;

import app.log.AppLogger;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;

public final class AssetLoader {

    public final AssetManager assetManager;

    public String basePath = BarcodeHelper.decode("");

    public final ValueHolder<String> pendingKeys = new ValueHolder<>();

    public final HashMap cache = new HashMap<>();

    public final HashMap resourceCache = new HashMap<>();

    public AssetLoader(Drawable.Callback callback) {
        if (!(callback instanceof View)) {
            AppLogger.log(BarcodeHelper.decode(""));
            this.assetManager = null;
            return;
        }
        this.assetManager = ((View) callback).getContext().getAssets();
    }

}
