/*
 * Room database whose only DAO accessor returns the notification data access object.
 */
package com.ralrobex.ultimate.ui.home.more.notify.notification.db;

import MELVETRO.NotifyDao;

import androidx.room.RoomDatabase;

public abstract class NotifyInfoDB extends RoomDatabase {
    public abstract NotifyDao notifyInfoDao();
}
