/*
 * Wraps the notification DAO of an assignable NotifyInfoDB in suspend calls, shared through one
 * eagerly created instance. Callers must set database first; while it is null, insert and delete
 * do nothing and queryAll returns an empty list.
 */
package com.ralrobex.ultimate.ui.home.more.notify.notification.db

import app.datamatrix.BarcodeHelper
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class NotifyInfoManager {
    @JvmField
    var database: NotifyInfoDB? = null

    suspend fun insert(notifyInfo: NotifyInfo) {
        try {
            database?.notifyInfoDao()?.run {
                // Hands the current continuation straight to the DAO method, so the coroutine
                // resumes when the DAO completes it.
                suspendCoroutineUninterceptedOrReturn<Unit> { insert(notifyInfo, it) }
            }
        }catch (e:Throwable){
            e.printStackTrace()
        }
    }

    suspend fun delete(packageName: String, title: String, time: Long) {
        try {
            database?.notifyInfoDao()?.run {
                // Delegates to updateStatus, keyed by package name, title and time.
                suspendCoroutineUninterceptedOrReturn<Unit> { updateStatus(packageName, title, time, it) }
            }
        }catch (e:Throwable){
            e.printStackTrace()
        }
    }

    suspend fun queryAll() : List<NotifyInfo> {
        try {
            database?.notifyInfoDao()?.run {
                return suspendCoroutineUninterceptedOrReturn { getAll(it) }
            }
        }catch (e:Throwable){
        }
        // Reached when database is null or any Throwable was thrown; the error is not logged.
        return ArrayList()
    }

    // Holds the eagerly created shared instance
    private object Holder {
        val instance = NotifyInfoManager()
    }

    companion object {
        @JvmField
        val TAG = BarcodeHelper.decode("")

        @JvmField
        val instance = Holder.instance
    }


}
