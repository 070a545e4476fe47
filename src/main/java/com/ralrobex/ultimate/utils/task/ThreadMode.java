package com.ralrobex.ultimate.utils.task;

public enum  ThreadMode {

    /**
     * default
     */
    DEFAULT,

    /**
     * UI
     */
    MAIN,

    /**
     * IO
     */
    IO
}
