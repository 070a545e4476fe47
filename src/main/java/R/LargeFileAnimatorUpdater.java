/*
 * Acts as a ValueAnimator update listener with two behaviours picked by kind. Kind 0 turns an
 * animated byte count into styled size text for the large-file screen's clean tip. Any other kind
 * fades a panel by using the animated float as its view's alpha.
 */
package R;

import android.animation.ValueAnimator;

import app.datamatrix.BarcodeHelper;
import Flags.Checks;
import app.util3.FormatUtils;
import panel.Reloadable;

import com.ralrobex.ultimate.databinding.ActivityLargeFileBinding;
import com.ralrobex.ultimate.ui.home.more.largefile.LargeFilesCleanActivity;

import java.util.List;

import span.StyledTitle;

public final class LargeFileAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public LargeFileAnimatorUpdater(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must match the kind: a Long for kind 0 and a Float for any other
        // kind, or the unboxing cast fails.
        switch (this.kind) {
            case 0:
                LargeFilesCleanActivity activity = (LargeFilesCleanActivity) this.target;
                Object animatedValue = animation.getAnimatedValue();
                Checks.checkNotNull(animatedValue, BarcodeHelper.decode(""));
                String sizeText = FormatUtils.formatFileSize((Long) animatedValue);
                // The formatted size must contain a space, because element 1 (the text after the
                // first space) is highlighted; with no space, parts.get(1) throws
                // IndexOutOfBoundsException.
                List parts = kotlin.text.StringsKt.split(sizeText, new String[]{" "}, false, 0);
                StyledTitle.Builder builder = new StyledTitle.Builder(sizeText);
                builder.setHighlight((String) parts.get(1));
                // The highlighted text size is 24 dp, converted to pixels for the current display.
                builder.setSize(FormatUtils.dpToPx(24.0F));
                CharSequence styledText = builder.getResult();
                ((ActivityLargeFileBinding) activity.getBinding()).tvCleanTip.setText(styledText);
                return;
            default:
                Reloadable panel = (Reloadable) this.target;
                float alpha = (Float) animation.getAnimatedValue();
                panel.view.setAlpha(alpha);
                return;
        }
    }
}
