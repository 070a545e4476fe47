/*
 * Builds the junk-cleaning label: a plain string while the last cleaning is within the cache
 * window, otherwise a styled title showing the cache size.
 */
package com.ralrobex.ultimate.ui.home.ex.result.factory

import androidx.core.content.ContextCompat
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.UltimateCleanerProApp
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.data.DeviceStatus
import span.StyledTitle
import app.util3.FormatUtils

/**
 * Returns Any because the result is either a String or the StyledTitle result.
 */
internal class JunkSummaryLabel(private val junkState: ResultListFactory) : () -> Any {
    override fun invoke(): Any {
        // Compares junkLastUseTime against the factory's cacheWindowMillis; not expired means a
        // recent cleaning, so no size is shown.
        val expired = FormatUtils.isExpired(
            ConfigGetter.get().junkLastUseTime,
            junkState.cacheWindowMillis
        )
        if (!expired) {
            return UltimateCleanerProApp.appProvider.requireApp().getString(R.string.clean_perform)
        }
        // The size comes from DeviceStatus.getIntervalA and is formatted once, so the highlighted
        // text exactly matches the text inside the header string.
        val cacheSize = DeviceStatus.instance.getIntervalA()
        val formatted = FormatUtils.formatFileSize(cacheSize)
        val title = StyledTitle.Builder(
            UltimateCleanerProApp.appProvider.requireApp()
                .getString(R.string.clean_cache_header, formatted)
        )
        title.highlight = formatted
        title.bold()
        title.setColor(ContextCompat.getColor(UltimateCleanerProApp.appProvider.requireApp(), R.color.color_66ffffff))
        return title.result
    }
}
