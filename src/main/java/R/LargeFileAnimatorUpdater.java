package R;

import android.animation.ValueAnimator;

import app.datamatrix.BarcodeHelper;
import app.flags.Checks;
import app.span.StyledText;
import app.util3.FormatUtils;
import app.widget.Reloadable;

import com.ralrobex.ultimate.databinding.ActivityLargeFileBinding;
import com.ralrobex.ultimate.ui.home.more.largefile.LargeFilesCleanActivity;

import java.util.List;

public final class LargeFileAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public LargeFileAnimatorUpdater(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0:
                LargeFilesCleanActivity activity = (LargeFilesCleanActivity) this.target;
                @SuppressWarnings("unused")
                int i = LargeFilesCleanActivity.unusedCode;
                Object animatedValue = animation.getAnimatedValue();
                Checks.checkNotNull(animatedValue, BarcodeHelper.decode(""));
                String sizeText = FormatUtils.formatFileSize((Long) animatedValue);
                List parts = kotlin.text.A_2.y9zx(sizeText, new String[]{" "}, 0, 6);
                StyledText.Builder builder = new StyledText.Builder(sizeText);
                builder.highlight = (String) parts.get(1);
                builder.textSize(FormatUtils.dpToPx(24.0F));
                StyledText styledText = builder.result;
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
