/*
 * Stores one request record through the shared request-limit manager, adding no logic of its own.
 */
package com.ralrobex.ultimate.core.ad.impl

import com.ralrobex.ultimate.core.ad.impl.limit.request.db.RequestLimitManager
import storage.RequestEntity

internal suspend fun AdManager.saveRequestData(requestData: RequestEntity) {
    RequestLimitManager.instance.insert(requestData)
}
