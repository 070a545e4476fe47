package junk.model;

import Flags.Checks;

import text.TextBuilders;

import app.datamatrix.BarcodeHelper;

import android.os.Build;

import com.ralrobex.ultimate.ui.home.main.newjunk.adapter.data.JunkHeaderID;
import com.ralrobex.ultimate.utils.scanfiles.ScanFile;

public final class JunkFileEntry {

    public final ScanFile file;
    public final int headerType;
    public boolean selected;

    public JunkFileEntry(ScanFile scanFile, int headerType) {
        this.file = scanFile;
        this.headerType = headerType;
        this.selected = true;
    }

    // Only this header type is handled separately on Android 11 (API 30) and above.
    public final boolean isHeaderSupported() {
        return JunkHeaderID.UsageJunk.id == headerType && Build.VERSION.SDK_INT >= 30;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(BarcodeHelper.decode(""));
        sb.append(file);
        sb.append(BarcodeHelper.decode(""));
        TextBuilders.append(sb, headerType, "");
        return sb.append(selected).append(')').toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof JunkFileEntry)) {
            return false;
        } else {
            JunkFileEntry entry = (JunkFileEntry) other;
            if (!Checks.areEqual(this.file, entry.file)) {
                return false;
            } else if (this.headerType != entry.headerType) {
                return false;
            } else {
                return this.selected == entry.selected;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.file.hashCode();
        result = 31 * result + this.headerType;
        result = 31 * result + (this.selected ? 1 : 0);
        return result;
    }
}
