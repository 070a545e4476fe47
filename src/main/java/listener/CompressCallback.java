package listener;

import com.ralrobex.ultimate.ui.home.more.compress.database.CompressImage;
import com.ralrobex.ultimate.utils.scanfiles.ScanFile;

/** A tap on a photo of the compressor's lists: a device image, or one already compressed (null when it can't be shown). */
public interface CompressCallback {
    void onFile(ScanFile file);

    void onImage(CompressImage image);
}
