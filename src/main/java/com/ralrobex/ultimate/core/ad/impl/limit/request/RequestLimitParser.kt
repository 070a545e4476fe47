package com.ralrobex.ultimate.core.ad.impl.limit.request

import storage.RequestEntity
import coroutines.CoroutineLauncher
import coroutines.DispatcherProvider
import coroutines.ScopeFactory
import com.ralrobex.ultimate.core.ad.impl.limit.request.db.RequestLimitManager

/**
 * Request Limit Parser
 *  init data from database.
 */
class RequestLimitParser {

    companion object {
        val ins = Holder.instance
    }

    // Holds the single shared instance.
    private object Holder {
        val instance = RequestLimitParser()
    }

    // store db data
    val requests: MutableList<RequestEntity> = ArrayList()


    fun init() {
        // 读取请求数据
        CoroutineLauncher.launch(ScopeFactory.create(DispatcherProvider.io)) {
            val manager = RequestLimitManager.instance
            val queryResult = manager.query()
            if (queryResult.isNullOrEmpty()) return@launch
            requests.addAll(queryResult)
        }
    }
}
