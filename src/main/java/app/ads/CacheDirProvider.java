/*
 * Supplies a cache File and consumes MediaEventListener objects, with mode chosen by constructor.
 * The Context constructor sets mode 1 and leaves cacheFile null so getCacheFile creates it lazily.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;

import java.io.File;

public final class CacheDirProvider implements CacheFileSource,
        ObjectConsumer {

    public final int mode;
    public final Object context;
    public Object cacheFile;

    public CacheDirProvider(Context context) {
        this.mode = 1;
        this.context = context;
        cacheFile = null;
    }

    /**
     * Here cacheFile starts as serviceResponse and context holds logger.
     */
    public CacheDirProvider(ServiceResponse serviceResponse, Object logger, int mode) {
        this.mode = mode;
        cacheFile = serviceResponse;
        context = logger;
    }

    @Override
    public File getCacheFile() {
        // Built once from the context's cache directory; later calls return the same File.
        if (cacheFile == null) {
            cacheFile = new File(((Context) this.context).getCacheDir(), Strings.StringDecoder.decode(""));
        }
        return (File) cacheFile;
    }

    @Override
    public void accept(Object obj) {
        // Both branches only cast obj, so anything other than a MediaEventListener throws
        // ClassCastException.
        switch (this.mode) {
            case 3: {
                MediaEventListener listener = (MediaEventListener) obj;
                return;
            }
            default: {
                MediaEventListener listener = (MediaEventListener) obj;
                return;
            }
        }
    }
}
