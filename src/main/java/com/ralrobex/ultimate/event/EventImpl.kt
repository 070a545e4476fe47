/*
 * Records analytics events in a local store and schedules their upload in batches. report packs an
 * EventRecord's properties and metadata into a JSON string on an Item and inserts it through
 * AnalyticsManager. After every 50 reports it adds an UploadTask to a shared queue, and a separate
 * consumer loop drains that queue. A single instance for the whole process is exposed through a
 * holder object.
 */
package com.ralrobex.ultimate.event

import com.ralrobex.ultimate.event.db.AnalyticsManager
import com.ralrobex.ultimate.event.task.UploadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import item.store.Item
import app.strings.StringTable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

class EventImpl {

    /**
     * Counts reports since the last upload task was queued, and is reset to zero at 50.
     */
    val reportCount = AtomicInteger(0)

    val uploadQueue = LinkedBlockingQueue<UploadTask>()

    companion object {
        @JvmField
        val instance = InstanceHolder.instance
    }

    private object InstanceHolder {
        val instance = EventImpl()
    }

    /**
     * 将上传任务添加到队列中
     */
    fun enqueueUploadTask() {
        try {
            uploadQueue.add(UploadTask())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val scope = CoroutineScope(Dispatchers.IO)

    /**
     * 上报事件
     */
    suspend fun report(
        pkgName: String?,
        module: String,
        submodule: String,
        tiModel: EventRecord?
    ) {
        // id, code, representativeValue, formula, timestamp, properties, value, category, action, origin, name
        val item = Item(0,
            pkgName,
            module,
            submodule,
            System.currentTimeMillis() / 1000,
            "",
            -1.0,
            "",
            "",
            "",
            "")

        val easyMap = org.json.JSONObject()
        val easyExtra = org.json.JSONObject()

        //处理tiModel
        if (tiModel != null) {
            val java = tiModel.properties
            if (java != null) {
                // The first five properties, in the map's iteration order, go under keys "1" to
                // "5". The rest go into the nested extra object. For example, seven properties
                // give keys 1 to 5 plus two extras.
                java.entries.forEachIndexed {
                        index, (key, value) ->
                    if (index < 5) {
                        easyMap.put("" + (index + 1), value.toString())
                    } else {
                        easyExtra.put(key, value.toString())
                    }
                }
            }
        }

        //处理extra
        if (tiModel != null) {
            tiModel.metadata?.forEach { (key, value) ->
                easyExtra.put(key, value.toString())
            }
        }

        // The extra object is added only when it has entries, so title stays "" when no properties
        // or metadata were supplied.
        if (easyExtra.length() != 0) {
            easyMap.put(StringTable.decode(""), easyExtra)
        }

        item.title = if (easyMap.length() == 0)
            ""
        else
            easyMap.toString()
        item.score = tiModel?.value ?: -1.0
        item.summary = tiModel?.category ?: ""
        item.author = tiModel?.action ?: ""
        item.source = tiModel?.label ?: ""
        item.remoteId = tiModel?.name ?: ""


        AnalyticsManager.instance.insert(item)

        // Fires on the 50th report since the last reset, giving one upload task per 50 inserted
        // items.
        if (reportCount.addAndGet(1) >= 50) {
            //上传队列添加任务
            enqueueUploadTask()
            reportCount.set(0)
        }
    }
}
