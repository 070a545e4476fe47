/*
 * Runs one of two lazily supplied values, chosen by testing the configured source with
 * isNonChannelSource.
 */
package com.ralrobex.ultimate.utils

import channel.isNonChannelSource
import com.ralrobex.ultimate.data.ConfigGetter

/**
 * 渠道工具
 */
object ChannelUtils {

    /**
     * 根据渠道筛选配置
     */
    fun <T> pickByChannel(isChannelConfig: () -> T, isOtherConfig: () -> T): T {
        // Only the chosen lambda is invoked, so the other branch never runs.
        return if (ConfigGetter.get().src.isNonChannelSource()) {
            isOtherConfig()
        } else {
            isChannelConfig()
        }
    }

    val isChannelUser: Boolean
        get() = pickByChannel(isChannelConfig = { true }, isOtherConfig = { false })
}
