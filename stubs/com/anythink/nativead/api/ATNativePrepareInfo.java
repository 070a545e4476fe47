// Stand-in for TopOn's ATNativePrepareInfo (not served by any registry).
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

public class ATNativePrepareInfo {
    public View titleView;
    public View descView;
    public View ctaView;
    public View iconView;
    public View mainImageView;
    public View adLogoView;
    public View closeView;
    public List<View> clickViewList;
}
