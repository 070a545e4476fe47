/*
 * Defines the contract for receiving video ad events: one callback taking an integer event id and
 * a free-form payload, plus the shared id constants that the handlers switch on.
 */
package com.anythink.expressad.video.module.event;

public interface VideoEventListener {

    /**
     * The meaning of extra depends on the id. In the handlers shown, EVENT_SWITCH_CAMPAIGN and
     * EVENT_OPEN_WEB use extra.toString(), while EVENT_REPORT_A and EVENT_REPORT_B accept only a
     * String.
     */
    void handleEvent(int id, Object extra);

    /**
     * JsBridgeVideoHandler rewrites an id to this value after handling it, so handlers further
     * down see no known event.
     */
    int EVENT_NONE = -1;
    int EVENT_LOAD = 1;
    int EVENT_REPORT_START = 2;
    int EVENT_SHOW_ALERT = 8;
    int EVENT_PROGRESS = 5;
    int EVENT_PAUSE = 6;
    int EVENT_RESUME = 7;
    int EVENT_SKIP = 10;
    int EVENT_COMPLETE = 11;
    int EVENT_ERROR = 12;
    int EVENT_TIMEOUT = 13;
    int EVENT_CLOSE_CARD = 14;
    int EVENT_BACK = 15;
    int EVENT_TIMER = 16;
    int EVENT_VOLUME = 17;
    int EVENT_INIT_END_CARD = 100;
    int EVENT_PLAY_START = 101;
    int EVENT_PLAY_PAUSE = 102;
    int EVENT_PLAY_FINISH = 103;
    int EVENT_REWARD = 104;
    int EVENT_OPEN_WEB = 105;
    int EVENT_EXTRA_106 = 106;
    int EVENT_CLICK_CLOSE = 107;
    int EVENT_EXTRA_108 = 108;
    int EVENT_SHOW_END_CARD = 109;
    int EVENT_SWITCH_CAMPAIGN = 110;
    int EVENT_PLAY_REPORT = 111;
    int EVENT_SHOW_COVER = 112;
    int EVENT_HIDE_COVER = 113;
    int EVENT_EXTRA_114 = 114;
    int EVENT_RESIZE_MINI_CARD = 115;
    int EVENT_EXTRA_116 = 116;
    int EVENT_CLOSE = 122;
    int EVENT_REPORT_A = 118;
    int EVENT_REPORT_B = 119;
    int EVENT_EXTRA_117 = 117;
    int EVENT_EXTRA_121 = 121;
    int EVENT_EXTRA_120 = 120;
    int EVENT_EXTRA_123 = 123;
    int EVENT_EXTRA_124 = 124;
    int EVENT_EXTRA_125 = 125;
    int EVENT_EXTRA_126 = 126;
    int EVENT_EXTRA_127 = 127;
    int EVENT_EXTRA_128 = 128;
    int EVENT_FINISH_SETUP = 129;
}
