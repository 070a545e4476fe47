package com.anythink.expressad.cache3;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.expressad.foundation.download.CacheManager;
import com.anythink.expressad.foundation.download.CacheType;
import com.anythink.expressad.foundation.util.FileUtils;

import java.io.File;

final class SaveTask implements Runnable {
    public final ConfigCache outer;
    public final String content;

    public SaveTask(ConfigCache outer, String str) {
        this.outer = outer;
        this.content = str;
    }

    // Replaces the cached file with the given content.
    @Override
    public final void run() {
        try {
            File file = new File(CacheManager.getFilePath(CacheType.CONFIG_DIR), StringDecoder.decode(""));
            boolean fileExists = file.exists();
            if (fileExists) {
                file.delete();
            }
            // getBytes uses the platform default charset (UTF-8 on Android); a null content throws
            // here after the old file is already deleted, leaving no file.
            FileUtils.writeBytesToFile(content.getBytes(), file);
        } catch (Exception e) {
            // Any failure is dropped without retry.
            e.getMessage();
        }
    }
}
