/*
 * Receives timer callbacks for a countdown display: on each tick it stores the remaining whole
 * seconds on the CountdownView, renders them into the TextView in a format chosen from the device
 * language, and bumps the view's tick counter. On finish it passes the stored map to the view's
 * finish handler. All state lives on the CountdownView and is reached through its static
 * accessors.
 */
package com.mbridge.msdk.video.dynview.countdown;

import crypto.Encryptor;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.widget.TextView;

import com.anythink.basead.click.StringHelper;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.video.dynview.timer.callback.TickListener;

import java.util.Map;

final class CountdownTickListener implements TickListener {
    public final CountdownView countdownView;
    public final TextView textView;
    /**
     * Held only so onFinish can hand it to the view unchanged.
     */
    public final Map data;

    public CountdownTickListener(CountdownView countdownView, TextView textView, Map map) {
        this.countdownView = countdownView;
        this.textView = textView;
        this.data = map;
    }

    @Override
    public final void onTick(long millis) {
        // Integer division truncates toward zero, so 4999 ms gives 4 seconds and anything under
        // 1000 ms gives 0.
        CountdownView.setRemaining(this.countdownView, (int) (millis / 1000));
        // The value is read back from the view rather than reused from the computation above, so
        // the text shows whatever the view holds after setRemaining.
        long remaining = CountdownView.getRemaining(this.countdownView);
        // The language lookup needs a Context, so it is borrowed from the TextView this listener
        // updates.
        Context context = this.textView.getContext();
        String str = DeviceUtils.getLanguage(context);
        String text;
        // Pick the countdown text format by the device language
        if (str.startsWith(BarcodeHelper.decode(""))) {
            // Inside the first language branch, a match on either substring selects one format and
            // anything else selects the other.
            if (str.contains(BarcodeHelper.decode("")) || str.contains(BarcodeHelper.decode(""))) {
                text = StringHelper.appendTo("", new StringBuilder().append(remaining));
            } else {
                text = StringHelper.appendTo("", new StringBuilder().append(remaining));
            }
        } else {
            if (str.startsWith(BarcodeHelper.decode(""))) {
                text = StringHelper.appendTo("", new StringBuilder().append(remaining));
            } else {
                if (str.startsWith(BarcodeHelper.decode(""))) {
                    text = Encryptor.concat("", new StringBuilder(), remaining, "");
                } else {
                    if (str.startsWith(BarcodeHelper.decode(""))) {
                        text = StringHelper.appendTo("", new StringBuilder().append(remaining));
                    } else {
                        if (str.startsWith(BarcodeHelper.decode(""))) {
                            text = Encryptor.concat("", new StringBuilder(), remaining, "");
                        } else {
                            if (str.startsWith(BarcodeHelper.decode(""))) {
                                text = Encryptor.concat("", new StringBuilder(), remaining, "");
                            } else {
                                if (str.startsWith(BarcodeHelper.decode(""))) {
                                    text = Encryptor.concat("", new StringBuilder(), remaining, "");
                                } else {
                                    // Fallback format when the language matches none of the
                                    // prefixes above.
                                    text = Encryptor.concat("", new StringBuilder(), remaining, "");
                                }
                            }
                        }
                    }
                }
            }
        }
        this.textView.setText(text);
        // The counter rises by one per onTick call, after the text has been set.
        CountdownView.setTicks(this.countdownView, CountdownView.getTicks(this.countdownView) + 1L);
    }

    @Override
    public final void onFinish() {
        CountdownView.onFinish(this.countdownView, this.data);
    }
}
