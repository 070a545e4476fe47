/*
 * Chooses which junk-clean activity class to open, using the same configured-source check as
 * ChannelUtils.
 */
package com.ralrobex.ultimate.utils

import channel.isNonChannelSource
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.ui.home.main.junk.JunkScanPageActivity
import com.ralrobex.ultimate.ui.home.main.newjunk.NewJunkCleanerAct

class JunkRouter {

    companion object {
        /**
         * Returns a Class rather than an instance, so the caller builds the Intent itself.
         */
        fun getJunkPageClass(): Class<*> {
            return if (ConfigGetter.get().src.isNonChannelSource()) {
                // 新版 垃圾清理页
                NewJunkCleanerAct::class.java
            } else {
                JunkScanPageActivity::class.java
            }
        }
    }
}
