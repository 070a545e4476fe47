/*
 * Reads and writes the ReminderSettings kept in the application's settings DataStore. Each call
 * blocks the calling thread until the read or write finishes.
 */
package com.ralrobex.ultimate.data

import com.ralrobex.ultimate.UltimateCleanerProApp
import com.google.protobuf.UninitializedMessageException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.reminder.ReminderSettings
import storage.settingsDataStore

/**
 * 偏好设置存取工具类
 */
object ConfigGetter {
    /**
     * 存储配置数据
     */
    @JvmStatic
    fun put(block: ReminderSettings.ReminderSettingsBuilder.() -> Unit): ReminderSettings {
        return runBlocking {
            val context = UltimateCleanerProApp.getApplication()
            context.settingsDataStore.updateData {
                val new = it.toBuilder().apply(block).buildPartial()
                // buildPartial skips the check for required fields, so the check is done here.
                // Throwing inside updateData leaves the stored value unchanged, and the exception
                // passes out of put.
                if (!new.isInitialized) {
                    throw UninitializedMessageException(new)
                }
                new
            }
        }
    }

    /**
     * 获取配置数据
     */
    @JvmStatic
    fun get(): ReminderSettings {
        return runBlocking {
            val context = UltimateCleanerProApp.getApplication()
            context.settingsDataStore.data.first()
        }
    }
}
