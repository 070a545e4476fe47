package com.ralrobex.ultimate.event.db

import Wd.VRf_2
import item.store.Item
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class AnalyticsManager {
    @JvmField
    var database: AnalyticsDB? = null

    suspend fun insert(item: Item) {
        try {
            database?.eventDao?.run {
                suspendCoroutineUninterceptedOrReturn<Unit> { insert(item, it) }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    suspend fun getAll(): List<Item> {
        try {
            database?.eventDao?.run {
                return suspendCoroutineUninterceptedOrReturn { getAll(it) }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return ArrayList()
    }

    suspend fun deleteAll(items: List<Item>) {
        try {
            database?.eventDao?.run {
                suspendCoroutineUninterceptedOrReturn<Unit> { deleteAll(items, it) }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private object Holder {
        val instance = AnalyticsManager()
    }

    companion object {
        @JvmField
        val TAG = VRf_2.CJD("")

        @JvmField
        val instance = Holder.instance
    }
}
