/*
 * Reads the main thread's pending message list by reflection and turns up to a given number of its
 * entries into a JSON array, with times relative to a caller-supplied moment. collectMessages gets
 * the queue from getMainMessageQueue, reads the head with getFirstMessage, follows the chain with
 * getNextMessage and converts each node with messageToJson. The three static fields are shared
 * caches that are filled lazily on first use and never cleared. Any reflection failure turns into
 * a null result, which callers treat as "no queue" or "end of list".
 */
package com.ralnevan.insight.anr;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.ralnevan.insight.ApmInsight;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message queue utility.
 */
public class MessageQueueUtils {
    /**
     * Filled on the first successful lookup; if that lookup yields nothing it stays null, so the
     * next call tries again.
     */
    private static MessageQueue mainMessageQueue;
    /**
     * Reflective handles cached so that later calls skip Class.forName and getDeclaredField.
     */
    private static Field queueMessagesField;
    private static Field messageNextField;

    /**
     * Returns the node linked after msg by reading a non-public field. It returns null at the end
     * of the chain or on any reflection error, and collectMessages stops its walk on either.
     */
    public static Message getNextMessage(Message msg) {
        //遍历message链表
        Field field = messageNextField;
        // The first call resolves and caches the field; every later call goes straight to the read
        // below.
        if (field == null) {
            try {
                field = Class.forName(StringDecoder.decode("")).getDeclaredField(StringDecoder.decode(""));
                messageNextField = field;
                field.setAccessible(true);
                return (Message) field.get(msg);
            } catch (Exception e) {
                return null;
            }
        }

        try {
            return (Message) field.get(msg);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Returns the head node of the queue's pending list, or null for an empty queue or a
     * reflection error; the field is resolved and cached the same way as in getNextMessage.
     */
    public static Message getFirstMessage(MessageQueue queue) {
        Field field = queueMessagesField;
        if (field == null) {
            try {
                field = Class.forName(StringDecoder.decode("")).
                        getDeclaredField(StringDecoder.decode(""));
                queueMessagesField = field;
                field.setAccessible(true);
                return (Message) field.get(queue);
            } catch (Exception e) {
                return null;
            }
        }

        try {
            return (Message) field.get(queue);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Picks the cheapest source that works: the calling thread's own queue when the caller is on
     * the main thread, a reflective read of the looper's field below API 23 (where Looper.getQueue
     * does not exist), and otherwise getQueue.
     */
    public static MessageQueue getMainMessageQueue() {
        //获取消息队列
        Looper mainLooper;
        if (mainMessageQueue == null && Looper.getMainLooper() != null) {
            mainLooper = Looper.getMainLooper();
            if (mainLooper == Looper.myLooper()) {
                mainMessageQueue = Looper.myQueue();
            } else if (Build.VERSION.SDK_INT < 23) {
                try {
                    Field field = mainLooper.getClass().getDeclaredField(StringDecoder.decode(""));
                    field.setAccessible(true);
                    mainMessageQueue = (MessageQueue) field.get(mainLooper);
                } catch (final Throwable e) {
                    e.printStackTrace();
                }
            } else {
                mainMessageQueue = mainLooper.getQueue();
            }
        }
        return mainMessageQueue;
    }

    /**
     * With limitSize zero or less the loop never runs and an empty array comes back; with
     * limitSize 3 and five queued messages, only the first three are returned, tagged with
     * positions 1, 2 and 3.
     */
    public static JSONArray collectMessages(final int limitSize, long anrTime) {
        //获取消息队列
        final MessageQueue queue = getMainMessageQueue();
        final JSONArray allMsg = new JSONArray();
        if (queue == null) {
            return allMsg;
        }
        try {
            //遍历消息队列
            synchronized (queue) {
                Message msg = getFirstMessage(queue);
                if (msg == null) {
                    return allMsg;
                }
                JSONObject currentMsg;
                int size = 0;
                int pos=0;
                //循环遍历message，最多limitSize条，并转为json加入数组
                while (msg != null && size < limitSize) {
                    // size counts against the limit and pos is the 1-based index written into each
                    // entry; here the two always advance together.
                    size++; pos++;
                    currentMsg = messageToJson(msg, anrTime);
                    try {
                        currentMsg.put(StringDecoder.decode(""), pos);
                    } catch (JSONException ignored) { }
                    allMsg.put(currentMsg);
                    msg = getNextMessage(msg);
                }
            }

        } catch (Throwable e) {
            // Entries gathered before the failure are still returned below.
            ApmInsight.getInstance().reportError(StringDecoder.decode(""), e);
        }
        return allMsg;
    }

    /**
     * A null msg gives an empty object. Time is stored as when minus anrTime, so a message due at
     * 1000 with anrTime 1500 records -500, meaning it was due before that moment. Callback and
     * target are stored as their string forms.
     */
    private static JSONObject messageToJson(Message msg, long anrTime) {
        final JSONObject jsonObject = new JSONObject();
        if (msg == null) {
            return jsonObject;
        }
        try {
            jsonObject.put(StringDecoder.decode(""), msg.getWhen() - anrTime);
            if (msg.getCallback() != null) {
                jsonObject.put(StringDecoder.decode(""), String.valueOf(msg.getCallback()));
            }
            jsonObject.put(StringDecoder.decode(""), msg.what);
            if (msg.getTarget() != null) {
                jsonObject.put(StringDecoder.decode(""), String.valueOf(msg.getTarget()));
            } else {
                jsonObject.put(StringDecoder.decode(""), msg.arg1);
            }
            jsonObject.put(StringDecoder.decode(""), msg.arg1);
            jsonObject.put(StringDecoder.decode(""), msg.arg2);
            if (msg.obj != null) {
                jsonObject.put(StringDecoder.decode(""), msg.obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
