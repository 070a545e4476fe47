/*
 * Room database whose only accessor is requestDao.
 */
package com.ralrobex.ultimate.core.ad.impl.limit.request.db;

import androidx.room.RoomDatabase;

import dao.RequestDao;

public abstract class RequestLimitDB extends RoomDatabase {
    public abstract RequestDao requestDao();
}
