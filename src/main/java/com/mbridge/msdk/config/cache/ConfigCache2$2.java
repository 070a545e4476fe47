/*
 * Writes a configuration string as a background task to a file in the config cache directory,
 * first deleting any file already there. Failures are logged under ConfigCache2's log tag and not
 * rethrown.
 */
package com.mbridge.msdk.config.cache;

import app.datamatrix.StringDecoder;

import com.mbridge.msdk.foundation.same.directory.CacheConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.tools.FileUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;

    final class ConfigCache2$2 implements Runnable {
        public final ConfigCache2 cache;
        public final String content;

        public ConfigCache2$2(ConfigCache2 ConfigCache2, String str) {
            this.cache = ConfigCache2;
            this.content = str;
        }

        @Override
        public final void run() {
            try {
                String path = DirectoryManager.getPath(CacheConstants.CONFIG_DIRECTORY);
                String str = "";
                File file = new File(path, StringDecoder.decode(str));
                if (file.exists()) {
                    file.delete();
                }
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                byte[] bytes = this.content.getBytes();
                FileUtils.writeBytes(bytes, file);
            } catch (Exception e) {
                LogUtils.e(ConfigCache2.getLogTag(), e.getMessage());
            }
        }
    }
