/*
 * Holds the paints, path and colour values used to draw a shadow. setShadowColor derives three
 * colours from one base colour and gives the first to shadowPaint; the constructor calls it with
 * black. The static colour and position arrays are shared by every instance, so their contents are
 * not per renderer.
 */
package graphics.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;

import util.PayloadBuilder;

public final class ShadowRenderer {

    public ShadowRenderer() {
        super();

        // This can run before edgePaint and cornerPaint are assigned because it only touches
        // shadowPaint and the colour fields, which field initialisers have already set.
        setShadowColor(Color.BLACK);
        this.fillPaint.setColor(Color.TRANSPARENT);
        this.edgePaint = new Paint(Paint.DITHER_FLAG);
        this.edgePaint.setStyle(Paint.Style.FILL);
        // cornerPaint copies edgePaint's flag and fill style at this point; later changes to one
        // do not reach the other.
        this.cornerPaint = new Paint(this.edgePaint);
    }

    public final void setShadowColor(final int shadowColor) {
        this.shadowStartColor = PayloadBuilder.extract(shadowColor, 68);
        this.shadowMidColor = PayloadBuilder.extract(shadowColor, 20);
        this.shadowEndColor = PayloadBuilder.extract(shadowColor, 0);
        this.shadowPaint.setColor(this.shadowStartColor);
    }

    public int shadowStartColor;

    public int shadowMidColor;

    public int shadowEndColor;

    public final Path path = new Path();

    public final Paint fillPaint = new Paint();

    @NonNull
    public final Paint shadowPaint = new Paint();

    @NonNull
    public final Paint edgePaint;

    @NonNull
    public final Paint cornerPaint;

    public static final int[] colors3 = new int[3];

    public static final float[] positions3 = new float[]{0.0F, 0.5F, 1.0F};

    public static final int[] colors4 = new int[4];

    /**
     * The first two stops are both 0, so the first two entries of colors4 sit together at the
     * start.
     */
    public static final float[] positions4 = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
}
