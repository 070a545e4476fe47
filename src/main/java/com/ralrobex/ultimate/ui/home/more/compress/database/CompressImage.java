/*
 * Describes an image file by path, date added, date modified and size, plus a compressed flag.
 * Equality and hashing use only the path, so two records for one path with different dates, sizes
 * or flags are equal and share a hash bucket; toString lists every field and closes with ')'.
 */
package com.ralrobex.ultimate.ui.home.more.compress.database;

import Flags.Checks;

import app.support.ViewUtils;

import app.datamatrix.BarcodeHelper;

import java.io.Serializable;

import text.TextBuilders;

public final class CompressImage implements Serializable {
    public final String path;
    public final long dateAdded;
    public final long dateModified;
    public final long size;
    /**
     * The only mutable field; because it is outside equals and hashCode, changing it does not move
     * the object within a hash set or map.
     */
    public boolean compressed;

    // this overload always marks the image as compressed
    public CompressImage(String path, long dateAdded, long dateModified, long size, boolean compressedFlag) {
        this.path = path;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
        this.size = size;
        this.compressed = true;
    }

    /**
     * Four-argument form for an image that is not yet compressed.
     */
    public CompressImage(String path, long dateAdded, long dateModified, long size) {
        this.path = path;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
        this.size = size;
        this.compressed = false;
    }

    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof CompressImage))
            return false;
        if (!Checks.areEqual(this.path, ((CompressImage)other).path))
            return false;
        return true;
    }

    public int hashCode() {
        return path.hashCode();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(BarcodeHelper.decode(""));
        TextBuilders.appendWithSuffix(builder, path, "");
        ViewUtils.appendNumber(builder, dateAdded, "");
        ViewUtils.appendNumber(builder, dateModified, "");
        ViewUtils.appendNumber(builder, size, "");
        return builder.append(compressed).append(')').toString();
    }
}
