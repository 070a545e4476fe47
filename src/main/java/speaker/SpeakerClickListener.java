package speaker;

import android.view.View;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.home.HomePageActivity;
import com.ralrobex.ultimate.ui.home.more.speaker.ClearSpeakerActivity;

// Home's entry to ClearSpeakerActivity.
public final class SpeakerClickListener implements View.OnClickListener {
    public final int kind;
    public final HomePageActivity target;

    public SpeakerClickListener(HomePageActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null);
        target.startTargetActivity(ClearSpeakerActivity.class);
    }
}
