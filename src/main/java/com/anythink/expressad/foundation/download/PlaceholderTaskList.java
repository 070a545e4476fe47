/*
 * A DirectoryTree whose root is typed PLACEHOLDER_ROOT and which adds no entries of its own.
 */
package com.anythink.expressad.foundation.download;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.ArrayList;
import java.util.List;

public final class PlaceholderTaskList extends DirectoryTree {

    private static final String constantOne = StringDecoder.decode("");

    private static final String constantTwo = StringDecoder.decode("");


    private static final String constantThree = StringDecoder.decode("");

    private static final String constantFour = StringDecoder.decode("");


    /**
     * The constructor is private, so only code inside this class can create an instance.
     */
    private PlaceholderTaskList(String str) {
        super(str);
        root.setType(CacheType.PLACEHOLDER_ROOT);
    }

    @Override
    public final List<CacheNode> buildEntries() {
        // Returns a new empty list on each call.
        return new ArrayList<>();
    }
}
