/*
 * Base for runnable tasks that carry a name, a priority defaulting to 5 and a per-instance id
 * built from a random UUID and the nano clock at creation. compareTo orders tasks by priority:
 * with a priority of 5 against 1, the first returns -1 and so sorts ahead, meaning larger values
 * come first in ascending order.
 */
package com.bytedance.sdk.component.tracker.core.task;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.UUID;

/**
 * Priority task
 */
public abstract class PriorityTask implements Comparable, Runnable {

    private int priority = 5;
    private String name;
    private String taskId = UUID.randomUUID().toString() + StringDecoder.decode("lw==") + String.valueOf(System.nanoTime());

    public PriorityTask(String name) {
        this.name = name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * 比较优先级
     *
     * @param priority 要比较的任务
     * @return 当前优先级小于参数的优先级时返回 1，否则返回 -1
     */
    public int comparePriority(PriorityTask priority) {
        if (getPriority() < priority.getPriority()) {
            return 1;
        }
        if (getPriority() >= priority.getPriority()) {
            return -1;
        }
        return 0;
    }

    @Override
    public int compareTo(Object o) {
        PriorityTask priority = (PriorityTask)o;
        return comparePriority(priority);
    }
}
