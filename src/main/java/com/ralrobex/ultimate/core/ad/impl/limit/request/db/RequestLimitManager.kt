package com.ralrobex.ultimate.core.ad.impl.limit.request.db

import storage.RequestEntity
import app.datamatrix.BarcodeHelper

class RequestLimitManager {

    companion object {
        @JvmField
        val TAG = BarcodeHelper.decode("")
        @JvmField
        val instance = Holder.instance
    }

    // Holds the single shared instance.
    private object Holder {
        val instance = RequestLimitManager()
    }

    @JvmField
    var database: RequestLimitDB? = null


    /**
     * Insert a request entity into the database.
     *
     * @param entity The request entity to insert.
     * @see RequestEntity
     */
    suspend fun insert(entity: RequestEntity) {
        try {
            database?.requestDao()?.insert(entity)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Delete request entities matching the two given values.
     */
    suspend fun delete(before: Long,after :Long) {
        try {
            database?.requestDao()?.delete(before,after)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * get all request entities from the database.
     *
     * @return Entity list.
     */
    suspend fun query(): List<RequestEntity>? {
        return try {
            database?.requestDao()?.queryAll()
        } catch (e: Throwable) {
            null
        }
    }
}
