/*
 * Filename filter that accepts a file only when its whole name matches one regular expression,
 * compiled once when the filter is created.
 */
package com.bykv.vk.openvk.component.video.cache3;

import app.datamatrix.BarcodeHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

final class CacheUtils$1 implements FilenameFilter {
    private Pattern pattern = Pattern.compile(BarcodeHelper.decode(""));

    public CacheUtils$1() {}

    @Override
    public boolean accept(File dir, String filename) {
        return pattern.matcher(filename).matches();
    }
}
