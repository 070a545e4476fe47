package com.ralrobex.ultimate.ui.home.more.notify.notification.db

import app.datamatrix.BarcodeHelper

class NotifyInfoManager {
    var database: NotifyInfoDB? = null

    suspend fun insert(notifyInfo: NotifyInfo) {
        try {
            database?.notifyInfoDao()?.run {
                insert(notifyInfo)
            }
        }catch (e:Throwable){
            e.printStackTrace()
        }
    }

    suspend fun delete(packageName: String, title: String, time: Long) {
        try {
            database?.notifyInfoDao()?.run {
                updateStatus(packageName, title, time)
            }
        }catch (e:Throwable){
            e.printStackTrace()
        }
    }

    suspend fun queryAll() : List<NotifyInfo> {
        try {
            database?.notifyInfoDao()?.run {
                return getAll()
            }
        }catch (e:Throwable){
        }
        return ArrayList()
    }

    // Holds the eagerly created shared instance
    private object Holder {
        val instance = NotifyInfoManager()
    }

    companion object {
        val TAG = BarcodeHelper.decode("")

        val INSTANCE = Holder.instance
    }


}
