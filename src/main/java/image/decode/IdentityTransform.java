/*
 * A ResourceTransformation that hands back every resource as it is, ignoring the context, width
 * and height.
 */
package image.decode;

import app.cache.ResourceTransformation;

import engine.Resource;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class IdentityTransform<T> implements ResourceTransformation<T> {
    public static final IdentityTransform IDENTITY = new IdentityTransform<>();

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int width, int height) {
        return resource;
    }

    /**
     * Writing nothing means this transform adds no bytes to the digest it is given.
     */
    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }
}
