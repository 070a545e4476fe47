package com.ralrobex.ultimate.ui.home.ex.result.factory

import colors.ColorResolver
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.UltimateCleanerProApp
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.data.DeviceStatus
import span.StyledTitle
import app.util3.FormatUtils

internal class JunkSummaryLabel(private val junkState: ResultListFactory) : () -> Any {
    override fun invoke(): Any {
        val expired = FormatUtils.isExpired(
            ConfigGetter.get().junkLastUseTime,
            junkState.cacheWindowMillis
        )
        if (!expired) {
            return UltimateCleanerProApp.requireApp().getString(R.string.clean_perform)
        }
        val cacheSize = DeviceStatus.instance.junkSize
        val formatted = FormatUtils.formatFileSize(cacheSize)
        val title = StyledTitle.Builder(
            UltimateCleanerProApp.requireApp()
                .getString(R.string.clean_cache_header, formatted)
        )
        title.highlight = formatted
        title.applyStyle()
        title.setColor(ColorResolver.resolve(UltimateCleanerProApp.requireApp(), R.color.color_66ffffff))
        return title.result
    }
}
