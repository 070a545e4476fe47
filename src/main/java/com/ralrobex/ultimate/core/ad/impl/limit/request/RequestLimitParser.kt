/*
 * Loads stored request records into a shared in-memory list on a background IO coroutine, reached
 * through the one instance held by Holder. Call init after the manager's database is set, or the
 * query returns null and nothing is added.
 */
package com.ralrobex.ultimate.core.ad.impl.limit.request

import storage.RequestEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.ralrobex.ultimate.core.ad.impl.limit.request.db.RequestLimitManager

/**
 * Request Limit Parser
 *  init data from database.
 */
class RequestLimitParser {

    companion object {
        @JvmField
        val instance = Holder.instance
    }

    // Holds the single shared instance.
    private object Holder {
        val instance = RequestLimitParser()
    }

    // store db data
    @JvmField
    val requests: MutableList<RequestEntity> = ArrayList()


    fun init() {
        // 读取请求数据
        CoroutineScope(Dispatchers.IO).launch {
            val manager = RequestLimitManager.instance
            val queryResult = manager.query()
            if (queryResult.isNullOrEmpty()) return@launch
            // Appends, so each init call adds the query result again.
            requests.addAll(queryResult)
        }
    }
}
