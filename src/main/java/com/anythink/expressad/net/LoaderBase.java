/*
 * Holds a load state, which takes one of six bit-valued constants, and a public callback field;
 * RedirectUrlLoader extends it.
 */
package com.anythink.expressad.net;

/**
 * 基础加载器
 */
public class LoaderBase {
    /**
     * The values are powers of two, but state is only compared with ==, never used as a mask.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_REDIRECTING = 4;
    public static final int STATE_DONE = 8;
    public static final int STATE_FAILED = 16;
    public static final int STATE_CANCELED = 32;

    public LoadCallback callback;
    private int state = STATE_IDLE;

    private int getState() {
        return state;
    }

    private void setState(int state) {
        this.state = state;
    }

    private void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    private boolean isFinished() {
        return (this.state == STATE_DONE || this.state == STATE_FAILED);
    }

    private boolean isLoading() {
        return state == STATE_LOADING;
    }

    private boolean isCanceled() {
        return state == STATE_CANCELED;
    }

    private boolean isRedirecting() {
        return state == STATE_REDIRECTING;
    }

    /**
     * Stores STATE_DONE rather than STATE_CANCELED, so afterwards isFinished reports true and
     * isCanceled false.
     */
    public void cancel() {
        state = STATE_DONE;
    }
}
