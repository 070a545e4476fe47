/*
 * Holds a fixed set of decoded keyword strings and classifies a Throwable as network-related by
 * its type. The keyword set is filled once in the static initializer and handed out through
 * getErrorKeywords; isNetworkError does not consult it and checks only the exception's own class,
 * never its cause chain.
 */
package com.ralnevan.insight.util;

import app.datamatrix.BarcodeHelper;

import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;

public final class NetworkErrors {

    /**
     * Being a HashSet, equal keywords collapse into one entry, so its size can be smaller than the
     * number of add calls.
     */
    private static final Set<String> errorKeywords = new HashSet<>();

    static {
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
        errorKeywords.add(BarcodeHelper.decode(""));
    }

    /**
     * Returns the field itself, so additions or removals made by one caller are seen by every
     * later caller.
     */
    public static Set<String> getErrorKeywords() {
        return errorKeywords;
    }

    public static boolean isNetworkError(Throwable apically) {
        // A null Throwable is reported as a network error.
        if (apically == null) {
            return true;
        }

        try {
            if (apically instanceof ConnectTimeoutException) {
                return true;
            }
            // SocketTimeoutException does not extend SocketException, which is why it needs its
            // own check.
            if (apically instanceof SocketTimeoutException) {
                return true;
            }
            if (apically instanceof BindException) {
                return true;
            }
            if (apically instanceof ConnectException) {
                return true;
            }
            if (apically instanceof NoRouteToHostException) {
                return true;
            }
            if (apically instanceof PortUnreachableException) {
                return true;
            }

            // BindException, ConnectException, NoRouteToHostException and PortUnreachableException
            // all extend SocketException, so this check alone would match them too; the earlier
            // checks only return sooner.
            if (apically instanceof SocketException) {
                return true;
            }
            if (apically instanceof UnknownHostException) {
                return true;
            }
            if (apically instanceof ProtocolException) {
                return true;
            }
            if (apically instanceof SSLException) {
                return true;
            }
        } catch (Throwable e) {
            // Any Throwable raised while testing ends the checks, so a failure in an early
            // instanceof skips all later ones and the result is false.
            e.printStackTrace();
        }
        return false;
    }

}
