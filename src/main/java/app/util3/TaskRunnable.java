/*
 * Runs one of two deferred actions chosen by an int tag: tag 0 performs an Action, and any other
 * tag calls handlePendingTask on a ScanWifiPageActivity.
 */
package app.util3;

import callbacks.Action;

import com.ralrobex.ultimate.ui.home.main.wifi.ScanWifiPageActivity;

public final class TaskRunnable implements Runnable {

    public final Object object;
    public final int type;

    @Override
    public final void run() {
        switch(this.type) {
            case 0:
                ((Action)this.object).perform();
                break;
            default:
                ((ScanWifiPageActivity)this.object).handlePendingTask();
        }

    }


    /**
     * The object must match the tag, or run throws ClassCastException.
     */
    public TaskRunnable(Object object, int type) {
        this.type = type;
        this.object = object;

    }
}
