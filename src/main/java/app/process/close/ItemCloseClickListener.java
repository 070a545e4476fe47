/*
 * Forwards a close-button tap for one bound RunningAppInfo to the adapter's clickListener.
 */
package app.process.close;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.view.View;

public final class ItemCloseClickListener implements View.OnClickListener {

    public final RunningAppAdapter adapter;
    public final RunningAppInfo item;

    public ItemCloseClickListener(RunningAppAdapter adapter, RunningAppInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at tap time, so one set after binding still applies; with none set
        // the tap does nothing.
        Function1<? super RunningAppInfo, Unit> clickListener = adapter.clickListener;
        if (clickListener != null)
            clickListener.invoke(item);
    }

}
