/*
 * Holds a labelled list of ImageAssetInfo entries together with colors and sizes. Default colors
 * and a text size of 12 are used when the boxed arguments are null.
 */
package app.ads;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class ColoredDataSet extends ServiceStub {
    public static final int DEFAULT_GRAY;
    public static final int DEFAULT_BLUE;

    public final ArrayList entries = new ArrayList<>();
    public final ArrayList entriesCopy = new ArrayList<>();
    public final int textColor;
    public final int textSize;
    public final int barWidth;
    public final int highlightColor;
    public final int fillColor;
    public final String label;

    static {
        int rgb = Color.rgb(12, 174, 206);
        DEFAULT_GRAY = Color.rgb(204, 204, 204);
        DEFAULT_BLUE = rgb;
    }

    public ColoredDataSet(String str, List list, Integer num, Integer num2, Integer num3, int i, int i2) {
        this.label = str;
        // Every element must be an ImageAssetInfo or the cast throws. Each one is added to both
        // lists, so getImages hands out entriesCopy while entries keeps its own list of the same
        // references.
        for (int i3 = 0; i3 < list.size(); i3++) {
            ImageAssetInfo adNetworkExtras = (ImageAssetInfo) list.get(i3);
            this.entries.add(adNetworkExtras);
            this.entriesCopy.add(adNetworkExtras);
        }
        this.fillColor = num != null ? num : DEFAULT_GRAY;
        this.textColor = num2 != null ? num2 : DEFAULT_BLUE;
        // Example: num3 null gives textSize 12; num3 18 gives 18.
        this.textSize = num3 != null ? num3.intValue() : 12;
        this.barWidth = i;
        this.highlightColor = i2;
    }

    @Override // app.ads.ServiceStub
    public final String getHeadline() {
        return this.label;
    }

    @Override // app.ads.ServiceStub
    public final List getImages() {
        return this.entriesCopy;
    }
}
