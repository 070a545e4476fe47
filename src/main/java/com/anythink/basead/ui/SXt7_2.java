package com.anythink.basead.ui;

import android.view.View;

import holders.SwitchViewHolder;

// Click on a settings switch row: toggles its switch as if the switch itself were tapped.
public final class SXt7_2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SXt7_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((SwitchViewHolder) target).binding.switchSettings.performClick();
    }
}
