package com.bykv.vk.openvk.preload.exception;

import app.datamatrix.BarcodeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps multiple exceptions together as a single exception
 */
public final class CompositeException extends Exception {

    private List<Throwable> causes;

    /**
     * Constructs an exception from a list of throwables
     * @param throwables the throwables whose stack traces are combined into this exception's stack trace
     */
    public CompositeException(List<Throwable> throwables) {
        causes = throwables;
        if (causes.isEmpty()) {
            return;
        }
        // Stack trace is composed of exception's StackTraceElements + cause's StackTraceElements
        List<StackTraceElement> elements = new ArrayList<>();
        for (Throwable throwable : throwables) {
            appendStackTraces(throwable, elements);
        }
        setStackTrace(elements.toArray(new StackTraceElement[elements.size()]));
    }

    private static void appendStackTraces(Throwable throwable,
                                          List<StackTraceElement> elements) {
        while (throwable != null) {
            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            for (int i = 0, length = stackTraceElements.length; i < length; i++) {
                StackTraceElement element = stackTraceElements[i];
                if (i == 0) {
                    String message = throwable.getMessage();
                    if (message == null) {
                        message = "";
                    }
                    element = new StackTraceElement((BarcodeHelper.decode("") + message + "\n\t"
                            + element.getClassName()),
                            element.getMethodName(), element.getFileName(),
                            element.getLineNumber());
                }
                elements.add(element);
            }
            throwable = throwable.getCause();
        }
    }
}
