package com.ralrobex.ultimate.event.task

import Wd.VRf_2
import com.ralrobex.ultimate.event.db.AnalyticsManager
import com.ralrobex.ultimate.event.http.HeaderDataManager
import com.ralrobex.ultimate.event.http.HttpManager
import org.json.JSONArray
import org.json.JSONObject

/**
 * 上传任务: sends the stored events with the encoded header; the sent rows leave the database
 * only when the server takes them, else they wait for the next task
 */
class UploadTask {

    suspend fun execute() {
        val items = AnalyticsManager.instance.getAll()
        if (items.isEmpty()) {
            return
        }
        val events = JSONArray()
        items.forEach {
            events.put(
                JSONObject()
                    .put("event", it.name)
                    .put("module", it.mimeType)
                    .put("submodule", it.hash)
                    .put("time", it.timestamp)
                    .put("properties", it.title)
                    .put("value", it.score)
                    .put("category", it.summary)
                    .put("action", it.author)
                    .put("label", it.source)
                    .put("name", it.remoteId)
            )
        }
        val response = HttpManager.instance.post(
            VRf_2.CJD(""),
            events.toString(),
            HeaderDataManager.instance.buildHeaderJson()
        )
        if (response.success) {
            AnalyticsManager.instance.deleteAll(items)
        }
    }
}
