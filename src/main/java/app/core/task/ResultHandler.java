package app.core.task;

import app.core.result.TaskResult;

import androidx.annotation.NonNull;

public abstract class ResultHandler {

    public final int kind;

    public final int order;

    public ResultHandler(int kind, int order) {
        this.kind = kind;
        this.order = order;
    }

    public abstract void handle(@NonNull TaskResult result);

}
