/*
 * Puts a fan-out Printer on the main Looper's message logging so several printers receive every
 * dispatch log line. install reads any printer already set through reflection and keeps it first
 * in the list, then installs LogPrinter. addPrinter queues new printers, which LogPrinter merges
 * only when a line starting with '>' arrives, and queued removals apply only after a line starting
 * with '<', so a printer joins or leaves between one message's start and end lines.
 */
package com.ralnevan.insight.anr;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Printer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class MessageLoggingHook {

    private static Printer originalPrinter;

    private static boolean installed = false;

    private static LogPrinter printerHook;

    private static int maxPrinters = 5;

    private static CostListener costListener;

    public static class LogPrinter implements Printer {

        public List<Printer> printers = new ArrayList<>();

        public List<Printer> toRemove = new ArrayList<>();

        public List<Printer> pending = new ArrayList<>();

        public boolean removing = false;

        public boolean adding = false;

        @Override
        public void println(String x) {
            // Null or empty lines are dropped, which also keeps charAt(0) from failing.
            if (TextUtils.isEmpty(x)) {
                return;
            }

            long start = 0;

            // start stays 0 with no listener, so no cost is reported for that line.
            if (MessageLoggingHook.getCostListener() != null) {
                start = System.currentTimeMillis();
            }

            if (x.charAt(0) == '>') {
                if (adding) {
                    for (Printer pendingPrinter : pending) {
                        // A printer already active is not added a second time.
                        if (!printers.contains(pendingPrinter)) {
                            printers.add(pendingPrinter);
                        }
                    }

                    pending.clear();
                    adding = false;
                }
            }

            if (printers.size() > MessageLoggingHook.getMaxPrinters()) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            for (Printer printer : printers) {
                if (printer != null) {
                    printer.println(x);
                }
            }

            if (x.charAt(0) == '<') {
                if (removing) {
                    // Removed printers also leave pending, so a queued add cannot bring them back.
                    for (Printer remove : toRemove) {
                        printers.remove(remove);
                        pending.remove(remove);
                    }

                    toRemove.clear();
                    removing = false;
                }
            }

            if (MessageLoggingHook.getCostListener() != null && start > 0) {
                MessageLoggingHook.getCostListener().onCost(System.currentTimeMillis() - start);

            }
        }
    }

    public interface CostListener {
        void onCost(long cost);
    }

    /**
     * Runs once. If the old printer cannot be read, it is left out and only printers added later
     * receive lines.
     */
    public static void install() {
        if (installed) {
            return;
        }

        installed = true;

        printerHook = new LogPrinter();
        originalPrinter = readOriginalPrinter();
        if (originalPrinter != null) {
            printerHook.printers.add(originalPrinter);
        }

        Looper.getMainLooper().setMessageLogging(printerHook);
    }

    /**
     * install() must run first, since printerHook is null until then; a printer already pending is
     * ignored.
     */
    public static void addPrinter(Printer p) {
        if (p != null && !printerHook.pending.contains(p)) {
            printerHook.pending.add(p);
            printerHook.adding = true;
        }
    }

    public static CostListener getCostListener() {
        return costListener;
    }

    public static int getMaxPrinters() {
        return maxPrinters;
    }

    /**
     * Reads a private field named by StringDecoder values from the main Looper; any failure gives
     * null.
     */
    private static Printer readOriginalPrinter() {
        try {
            String cn = StringDecoder.decode("");
            String fn = StringDecoder.decode("");
            Field field = Class.forName(cn).getDeclaredField(fn);
            field.setAccessible(true);

            return (Printer) field.get(Looper.getMainLooper());

        } catch (Exception e) {
        }

        return null;
    }

}
