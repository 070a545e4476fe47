/*
 * Deletes stored request-limit records for an ad type, passing the window in milliseconds: 5
 * minutes becomes 300000.
 */
package com.ralrobex.ultimate.core.ad.impl

import com.ralrobex.ultimate.core.ad.impl.limit.request.db.RequestLimitManager
import java.util.concurrent.TimeUnit

internal suspend fun AdManager.checkLimit(adType: Long, timeMinutes: Long) {
    RequestLimitManager.instance.delete(
        adType, TimeUnit.MINUTES.toMillis(timeMinutes)
    )
}
