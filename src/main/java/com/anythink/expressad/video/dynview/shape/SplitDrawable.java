/*
 * Draws a rectangle split by a slanted cut into two polygons, each filled either with one parsed
 * colour or with its own bitmap. The split is top and bottom when direction is 1 and left and
 * right otherwise. All geometry comes from the builder: width and height bound the area, gap sets
 * how far the cut tilts from the centre line, and margin pulls the two pieces apart along the cut.
 * Instances come only from builder(). Its setters fill a SplitBuilder, and build() passes that to
 * the private constructor, which copies each value through the builder's static getters.
 */
package com.anythink.expressad.video.dynview.shape;

import app.datamatrix.BarcodeHelper;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

public final class SplitDrawable extends ShapeDrawable {
    private Bitmap topBitmap;
    private Bitmap bottomBitmap;
    /**
     * When true, every piece is painted with the parsed colour and both bitmaps are ignored.
     */
    private boolean useColor = false;
    private Paint paint;
    private float width;
    private float height;
    /**
     * A value of 1 selects the top/bottom split; any other value, including the default 0, gives
     * the left/right split.
     */
    private int direction;
    /**
     * The two ends of the cut sit gap pixels on either side of the centre line, so gap sets the
     * tilt.
     */
    private int gap;
    /**
     * Each piece stops margin pixels short of the cut, so the two pieces are 2 * margin apart.
     */
    private int margin;

    private SplitDrawable(SplitBuilder builder) {
        // The base shape is the builder's RectShape, which super.draw paints before the two
        // pieces.
        super(SplitBuilder.getShape(builder));
        this.topBitmap = SplitBuilder.getTopBitmap(builder);
        this.bottomBitmap = SplitBuilder.getBottomBitmap(builder);
        this.useColor = SplitBuilder.isUseColor(builder);
        this.direction = SplitBuilder.getDirection(builder);
        this.gap = SplitBuilder.getGap(builder);
        this.margin = SplitBuilder.getMargin(builder);
        this.width = SplitBuilder.getWidth(builder);
        this.height = SplitBuilder.getHeight(builder);

        // One Paint is shared by both pieces and reused on every draw; fill style with
        // antialiasing smooths the slanted edges.
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The inherited rectangle is drawn first, so both pieces land on top of it.
        super.draw(canvas);
        if (direction == 1) {
            drawVertical(canvas);
        } else {
            drawHorizontal(canvas);
        }
    }

    @Override
    public final int getOpacity() {
        // Reported as translucent, so the framework does not treat this drawable as fully opaque.
        return PixelFormat.TRANSLUCENT;
    }

    // 用斜线把区域分成上下两块
    private void drawVertical(Canvas canvas) {
        // Worked example with height 400, width 300 and the defaults gap 100 and margin 10: h is
        // 200 and the top piece is (0,0),(0,290),(300,90),(300,0). The bottom piece is
        // (0,310),(0,400),(300,400),(300,110), which leaves a 20-pixel band between the pieces
        // along the cut.
        float h = this.height / 2;
        Path top = new Path();
        top.moveTo(0F, 0F);
        top.lineTo(0F, h + gap - this.margin);
        top.lineTo(this.width, h - gap - this.margin);
        top.lineTo(this.width, 0F);
        // Each piece has its own try, so a failure while filling one piece still lets the other be
        // drawn.
        try {
            if (useColor) {
                fillWithColor(canvas, top);
            } else {
                // A null or recycled bitmap leaves this piece unpainted, since drawing a recycled
                // bitmap would throw.
                if (topBitmap != null && !topBitmap.isRecycled()) {
                    fillWithBitmap(canvas, top, topBitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Path bottom = new Path();
        bottom.moveTo(0F, h + gap + this.margin);
        bottom.lineTo(0F, this.height);
        bottom.lineTo(this.width, this.height);
        bottom.lineTo(this.width, h - gap + this.margin);
        try {
            if (useColor) {
                fillWithColor(canvas, bottom);
            } else {
                if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
                    fillWithBitmap(canvas, bottom, bottomBitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 用斜线把区域分成左右两块
    private void drawHorizontal(Canvas canvas) {
        // Here h is half the width. With width 300, height 400 and the defaults, the left piece is
        // (0,0),(0,400),(40,400),(240,0) and the right piece is
        // (260,0),(300,0),(300,400),(60,400), again 20 pixels apart.
        float h = this.width / 2;
        // In this branch top holds the left piece and bottom holds the right piece, which matches
        // topBitmap and bottomBitmap.
        Path top = new Path();
        top.moveTo(0F, 0F);
        top.lineTo(0F, this.height);
        top.lineTo(h - gap - this.margin, this.height);
        top.lineTo(h + gap - this.margin, 0F);
        try {
            if (useColor) {
                fillWithColor(canvas, top);
            } else {
                if (topBitmap != null && !topBitmap.isRecycled()) {
                    fillWithBitmap(canvas, top, topBitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Path bottom = new Path();
        bottom.moveTo(h + gap + this.margin, 0F);
        bottom.lineTo(this.width, 0F);
        bottom.lineTo(this.width, this.height);
        bottom.lineTo(h - gap + this.margin, this.height);
        try {
            if (useColor) {
                fillWithColor(canvas, bottom);
            } else {
                if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
                    fillWithBitmap(canvas, bottom, bottomBitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void fillWithBitmap(Canvas canvas, Path path, Bitmap bitmap) {
        // With no local matrix, CLAMP places the unscaled bitmap at the canvas origin and extends
        // its edge pixels past its borders, so it is not tiled. Both pieces share that origin.
        BitmapShader shader =
                new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The shader takes over from the paint colour and stays set on the shared paint for later
        // draws.
        this.paint.setShader(shader);
        canvas.drawPath(path, this.paint);
    }

    private void fillWithColor(Canvas canvas, Path path) {
        // The colour string is parsed on every call. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, and the callers' try blocks catch
        // that.
        this.paint.setColor(Color.parseColor(BarcodeHelper.decode("")));
        canvas.drawPath(path, this.paint);
    }

    /**
     * This is the only way to get an instance, because both constructors are private.
     */
    public static SplitDrawable.SplitBuilder builder() {
        return new SplitDrawable.SplitBuilder();
    }

    public interface Builder {
        Builder setTopBitmap(Bitmap bitmap);

        Builder setBottomBitmap(Bitmap bitmap);

        Builder setDirection(int direction);

        Builder setGap(int pixelSize);

        Builder setMargin(int pixelSize);

        Builder setWidth(float pixelSize);

        Builder setHeight(float pixelSize);

        Builder enableColor();

        SplitDrawable build();
    }

    public static final class SplitBuilder implements SplitDrawable.Builder {
        private Bitmap topBitmap;
        private Bitmap bottomBitmap;
        private boolean useColor;
        private int direction;
        /**
         * Default gap is 100 and margin is 10 pixels. While width and height stay at 0, both
         * pieces have no area.
         */
        private int gap = 100;
        private int margin = 10;
        private float width;
        private float height;
        /**
         * Each builder creates one RectShape, and every drawable it builds uses it as the base
         * shape.
         */
        private RectShape shape = new RectShape();

        private SplitBuilder() {
        }

        @Override
        public Builder setTopBitmap(Bitmap topBitmap) {
            this.topBitmap = topBitmap;
            return this;
        }

        @Override
        public Builder setBottomBitmap(Bitmap bottomBitmap) {
            this.bottomBitmap = bottomBitmap;
            return this;
        }

        @Override
        public Builder setMargin(int pixelSize) {
            this.margin = pixelSize;
            return this;
        }

        @Override
        public Builder enableColor() {
            this.useColor = true;
            return this;
        }

        @Override
        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        @Override
        public Builder setGap(int pixelSize) {
            this.gap = pixelSize;
            return this;
        }

        @Override
        public Builder setWidth(float pixelSize) {
            this.width = pixelSize;
            return this;
        }

        @Override
        public Builder setHeight(float pixelSize) {
            this.height = pixelSize;
            return this;
        }

        @Override
        public SplitDrawable build() {
            // Each call makes a new drawable from the builder's current values, so one builder can
            // produce several drawables that share its RectShape.
            return new SplitDrawable(this);
        }

        /**
         * These static readers serve the private constructor, which reads the builder's fields
         * through them.
         */
        public static RectShape getShape(SplitBuilder builder) {
            return builder.shape;
        }

        public static Bitmap getTopBitmap(SplitBuilder builder) {
            return builder.topBitmap;
        }

        public static Bitmap getBottomBitmap(SplitBuilder builder) {
            return builder.bottomBitmap;
        }

        public static boolean isUseColor(SplitBuilder builder) {
            return builder.useColor;
        }

        public static int getDirection(SplitBuilder builder) {
            return builder.direction;
        }

        public static int getGap(SplitBuilder builder) {
            return builder.gap;
        }

        public static int getMargin(SplitBuilder builder) {
            return builder.margin;
        }

        public static float getWidth(SplitBuilder builder) {
            return builder.width;
        }

        public static float getHeight(SplitBuilder builder) {
            return builder.height;
        }
    }
}
