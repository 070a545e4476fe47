package com.ralrobex.ultimate.core.ad.impl

import com.ralrobex.ultimate.core.ad.impl.limit.request.db.RequestLimitManager
import request.ServiceContext

internal suspend fun GlobalAdManager.saveRequestData(requestData: ServiceContext) {
    RequestLimitManager.instance.insert(requestData)
}
