/*
 * Records one activity event for a new user: a stored flag is checked and set before the event is
 * sent, so every later call returns early.
 */
package com.ralrobex.ultimate.event.active

import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import app.datamatrix.BarcodeHelper

/**
 * 新增用户活跃
 */
internal object NewUserActiveEvent {

    /**
     * 新增用户记一次活跃
     */
    @JvmStatic
    fun trackNewUserActive() {
        if (ConfigGetter.get().newUserActiveStatus) {
            return
        }
        ConfigGetter.put { setNewUserActiveStatus(true) }
        PhoneStatusAnalytics.instance.trackIn(BarcodeHelper.decode(""))
    }
}
