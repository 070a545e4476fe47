// Stand-in for IronSource's IronSourceBannerLayout (not served by any registry): a frame that
// shows a line saying it is a stand-in; a tap on it is a click.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener listener;

    public IronSourceBannerLayout(Activity activity) {
        super(activity);
        TextView text = new TextView(activity);
        text.setText("Stand-in banner: no network, no real ad.");
        addView(text);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerAdClicked();
            }
        });
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public BannerListener getBannerListener() {
        return listener;
    }
}
