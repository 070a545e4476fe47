/*
 * Writes a timestamp into an event JSON, after first running an optional delegate writer.
 */
package com.bytedance.sdk.openadsdk.c.timestamp;

import app.datamatrix.BarcodeHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在事件 JSON 中写入时间戳的基础组件。
 * <p>
 * 可以作为 {@link JsonTimeWriter} 的装饰器：通过公开字段 {@code delegate} 提供一个委托对象，
 * 先执行委托的时间写入逻辑，再追加时间戳。
 */
public class TimestampReporter implements JsonTimeWriter {

    /**
     * When left null, only this writer's own timestamp is written.
     */
    public JsonTimeWriter delegate;

    public TimestampReporter(){}

    /**
     * 先调用委托写入，再写入给定时间；给定时间不大于 0 时使用当前时间。
     */
    @Override
    public void writeTimestamp(JSONObject target, long startSystemTime) throws JSONException {
        JsonTimeWriter delegate=this.delegate;
            if (delegate != null) {
                delegate.writeTimestamp(target, startSystemTime);
            }

        // Zero or negative input, such as -5, falls back to the current wall-clock milliseconds;
        // 1500 is written unchanged.
        long time = (startSystemTime > 0 ? startSystemTime : System.currentTimeMillis());
            target.put(BarcodeHelper.decode(""), time);
        }

    }
