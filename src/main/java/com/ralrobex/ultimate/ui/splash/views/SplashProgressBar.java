/*
 * A vertical, left-to-right layout that stacks a text label above a ContentLoadingProgressBar
 * whose maximum is 100. The constructor reads ProgressBarThumb styled attributes into fields,
 * turns the thumb drawable into a bitmap, then builds both child views from those fields.
 * setProgress only stores the value; each onMeasure applies it to the bar, slides the label along
 * by the matching fraction of the bar's width, and rebuilds the child list.
 */
package com.ralrobex.ultimate.ui.splash.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;

import com.ralrobex.ultimate.R;

import java.util.Arrays;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class SplashProgressBar extends LinearLayout {
   public ContentLoadingProgressBar progressBar;
   public AppCompatTextView progressText;
   /**
    * Only this bitmap's width is used, to set the bar's side margins.
    */
   public Bitmap thumbBitmap;
   public Drawable progressDrawable;
   /**
    * Pixels per percent of the bar, recomputed on each measure; a 500 px wide bar gives 5.0.
    */
   public float percentWidth;
   public boolean hideText;
   public Drawable textBackground;
   public int textColor;
   public float textSize;
   /**
    * Not clamped here; the bar itself has a maximum of 100.
    */
   public int progress;
   /**
    * Bar height in pixels; it is 40 when the attribute is absent.
    */
   public int barHeight;
   // Set while the splash waits for an app-open ad rather than an interstitial.
   public boolean splashAdMode;

   public SplashProgressBar(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      this.setLayoutDirection(LAYOUT_DIRECTION_LTR);
      this.setOrientation(LinearLayout.VERTICAL);
      TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.ProgressBarThumb);
      Drawable thumbDrawable = a.getDrawable(2);
      Bitmap thumbBitmap = null;
      if (thumbDrawable != null) {
         int w = thumbDrawable.getIntrinsicWidth();
         int h = thumbDrawable.getIntrinsicHeight();
         StringDecoder.decode("");
         // A BitmapDrawable without a bitmap skips conversion entirely, leaving thumbBitmap null
         // and the bar without margins.
         if (!(thumbDrawable instanceof BitmapDrawable) || ((BitmapDrawable)thumbDrawable).getBitmap() != null) {
            StringDecoder.decode("");
            if (thumbDrawable instanceof BitmapDrawable) {
               BitmapDrawable bitmapDrawable = (BitmapDrawable)thumbDrawable;
               if (bitmapDrawable.getBitmap() == null) {
                  throw new IllegalArgumentException(StringDecoder.decode(""));
               }

               // The existing bitmap is reused when it already has the intrinsic size; otherwise
               // it is filtered to that size, so a 48x48 bitmap with a 24x24 intrinsic size
               // becomes 24x24.
               if (w == bitmapDrawable.getBitmap().getWidth() && h == bitmapDrawable.getBitmap().getHeight()) {
                  thumbBitmap = bitmapDrawable.getBitmap();
               } else {
                  thumbBitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), w, h, true);
               }
            } else {
               // Other drawables are drawn into a fresh ARGB bitmap at their intrinsic size; the
               // original bounds are saved and restored, so the drawable is left as it was found.
               Rect oldBounds = thumbDrawable.getBounds();
               int left = oldBounds.left;
               int top = oldBounds.top;
               int right = oldBounds.right;
               int bottom = oldBounds.bottom;
               Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
               thumbDrawable.setBounds(0, 0, w, h);
               thumbDrawable.draw(new Canvas(bitmap));
               thumbDrawable.setBounds(left, top, right, bottom);
               thumbBitmap = bitmap;
            }
         }
      }

      this.thumbBitmap = thumbBitmap;
      this.progressDrawable = a.getDrawable(1);
      this.textBackground = a.getDrawable(2);
      this.textSize = a.getDimension(5, 20.0F);
      this.hideText = a.getBoolean(4, false);
      this.textColor = a.getColor(3, -1);
      this.barHeight = a.getDimensionPixelSize(0, 40);
      a.recycle();
      // Children are built after recycle() because they read only the copied fields;
      // progressDrawable, barHeight and thumbBitmap must already be set before getProgressBar
      // runs.
      this.progressBar = this.getProgressBar();
      this.progressText = this.getProgressShowTextView();
   }

   public final void setProgress(int progress) {
      this.progress = progress;
      // A layout pass is needed because the bar's progress and the label are applied only in
      // onMeasure.
      this.requestLayout();
   }

   private final ContentLoadingProgressBar getProgressBar() {
      ContentLoadingProgressBar progressBar = new ContentLoadingProgressBar(this.getContext(), null);
      progressBar.setProgressDrawable(this.progressDrawable);
      progressBar.setMax(100);
      // -1 makes the bar match the parent's width, at the configured pixel height.
      ViewGroup.MarginLayoutParams lp = new LayoutParams(-1, this.barHeight);
      // Inset the bar by half the thumb width on both sides.
      int thumbOffset = 0;
      Bitmap thumb = this.thumbBitmap;
      if (thumb != null) {
         // A 40 px wide thumb gives 20 px margins on each side, so the thumb can overhang both
         // ends of the bar.
         thumbOffset = thumb.getWidth() / 2;
      }

      lp.setMarginStart(thumbOffset);
      lp.setMarginEnd(thumbOffset);
      progressBar.setLayoutParams(lp);
      return progressBar;
   }

   private final AppCompatTextView getProgressShowTextView() {
      AppCompatTextView textView = new AppCompatTextView(this.getContext(), null);
      textView.setBackground(this.textBackground);
      // Gravity 17 centres the text inside its background.
      textView.setGravity(17);
      textView.setTextColor(this.textColor);
      // Unit 0 treats the size as raw pixels, which matches what getDimension returned.
      textView.setTextSize(0, this.textSize);
      textView.setLayoutParams(new LayoutParams(-2, -2));
      return textView;
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Both children are created in the constructor, so neither is null here; a null would throw
      // when unboxed.
      Integer barMeasuredHeight = this.progressBar != null ? this.progressBar.getMeasuredHeight() : null;
      int barHeight = barMeasuredHeight;
      Integer textMeasuredHeight = this.progressText != null ? this.progressText.getMeasuredHeight() : null;

      // The height is the label's measured height plus the bar's measured height.
      this.setMeasuredDimension(widthMeasureSpec, textMeasuredHeight + barHeight);
      this.percentWidth = this.progressBar != null ? (float)this.progressBar.getMeasuredWidth() / 100.0F : 0.0F;

      // Children are removed and added again on every measure, so the label always comes first, or
      // is left out when hideText is set.
      this.removeAllViews();
      if (this.progressBar != null) {
         this.progressBar.setProgress(this.progress);
      }

      if (!this.hideText) {
         AppCompatTextView text = this.progressText;
         if (text != null) {
            // With a percentWidth of 5.0 and a progress of 40, the label shifts 200 px right and
            // follows the filled end of the bar.
            text.setTranslationX(this.percentWidth * (float)this.progress);
            String label = String.format(StringDecoder.decode(""), Arrays.copyOf(new Object[]{this.progress}, 1));
            text.setText(label);
         }
      }

      if (!this.hideText) {
         this.addView(this.progressText);
      }

      // The bar is always added last, so it sits below the label whenever the label is shown.
      this.addView(this.progressBar);
   }
}
