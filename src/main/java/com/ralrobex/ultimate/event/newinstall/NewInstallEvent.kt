package com.ralrobex.ultimate.event.newinstall

import Wd.VRf_2
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.event.PhoneStatusAnalytics

/**
 * 新安装上报: reported once, on the first run of the event timer after the install
 */
internal object NewInstallEvent {

    fun reportNewInstall() {
        if (ConfigGetter.get().newInstallStatus) {
            return
        }
        ConfigGetter.put { setNewInstallStatus(true) }
        PhoneStatusAnalytics.instance.trackIn(VRf_2.CJD(""))
    }
}
