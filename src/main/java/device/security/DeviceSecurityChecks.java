/*
 * Runs independent device checks, each returning a boolean: two probe the device through
 * reflective lookups, file path lists, spawned processes and a native library; one reads the SIM
 * state; and one looks for a VPN transport or interface. The methods share no fields, and each
 * builds what it needs on every call. The only shared helper is the reflective lookup, which turns
 * any failure into an empty string, so callers treat failure as "nothing found". Within each
 * multi-step check the probes run in a fixed order and return at the first positive result, so
 * later and costlier steps such as spawning processes run only when earlier ones find nothing.
 */
package device.security;

import MapKeyResolver.KeyResolver;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper;
import app.datamatrix.BarcodeHelper.StringDecoder;

import util.DensityUtil;

import text.StringJoin;

import rootcheck.RootCheckHelper;
import rootcheck.RootPaths;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.scottyab.rootbeer.RootBeerNative;
import com.scottyab.rootbeer.util.QLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * Holds only static methods and no fields, so the checks can be called in any order without
 * affecting one another.
 */
public final class DeviceSecurityChecks {

    // A system property, read by reflection (was formula.builtins.ArrayFunctions', a piece that stays out of the build)
    private static String lookupReflective(String value) {
        // Loads a class by name and invokes a static method that takes two strings, passing the
        // requested key and an empty second argument, then casts the return value to String.
        try {
            return (String) Class.forName(BarcodeHelper.decode(""))
                    .getMethod(BarcodeHelper.decode(""), String.class, String.class).invoke(null, value, "");
        } catch (Exception e) {
            // Any reflection failure (missing class, missing method, access or cast problem)
            // collapses to an empty string, which the callers' TextUtils.isEmpty tests read as
            // absent.
            return "";
        }
    }

    public static boolean hasSuBinary() {
        String suPath = lookupReflective(StringDecoder.decode(""));
        // The constant comes first in the equals call, so an empty lookup result simply compares
        // unequal and no null check is needed.
        if (StringDecoder.decode("").equals(suPath)) {
            return true;
        }
        // Because && binds tighter than ||, this is three independent pairs, and any one pair is
        // enough. Each pair needs a non-empty lookup whose lower-cased value contains the paired
        // text. Each lookup runs twice, once for the emptiness test and once for the contains
        // test.
        if (!TextUtils.isEmpty(lookupReflective(StringDecoder.decode("")))
                && lookupReflective(StringDecoder.decode("")).toLowerCase().contains(StringDecoder.decode(""))
                || !TextUtils.isEmpty(lookupReflective(StringDecoder.decode("")))
                && lookupReflective(StringDecoder.decode("")).toLowerCase().contains(StringDecoder.decode(""))
                || !TextUtils.isEmpty(lookupReflective(StringDecoder.decode("")))
                && lookupReflective(StringDecoder.decode("")).toLowerCase().contains(StringDecoder.decode(""))) {
            return true;
        }
        String execPath = lookupReflective(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(execPath) && execPath.contains(StringDecoder.decode(""))) {
            return true;
        }

        StringBuilder result = null;
        {
            // The array holds one command; the loop below writes each non-null entry followed by a
            // newline into the spawned process's standard input.
            String[] cmdList = {StringDecoder.decode("")};
            DataOutputStream dos = null;
            BufferedReader inputReader = null;
            BufferedReader errorReader = null;
            Process process = null;
            // set once the streams are closed on the normal path, so the finally block only closes them after a failure
            boolean closed = false;

            try {
                // Everything from here to the finally block is best-effort. If any step throws
                // before the result is allocated, result stays null and the method ends up
                // returning false.
                process = Runtime.getRuntime().exec(StringDecoder.decode(""));
                dos = new DataOutputStream(process.getOutputStream());

                for (int index = 0; index < cmdList.length; ++index) {
                    String execCmd = cmdList[index];
                    if (execCmd != null) {
                        dos.write(execCmd.getBytes());
                        dos.writeBytes("\n");
                        dos.flush();
                    }
                }

                // The extra write after the command list is flushed separately, before waitFor.
                // That means all input has been sent before the method blocks on the process.
                dos.writeBytes(StringDecoder.decode(""));
                dos.flush();
                process.waitFor();
                // The builder is allocated only after waitFor returns, so a non-null result means
                // the process ran to completion.
                result = new StringBuilder();
                inputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

                String line;
                while ((line = inputReader.readLine()) != null) {
                    // Lines are appended with no separator, so the later contains tests can match
                    // text that spans a line break.
                    result.append(line);
                }
                // The error stream is read to its end and discarded; only standard output feeds
                // the result.
                while (errorReader.readLine() != null) {
                    // drain error stream
                }
                closed = true;
                try {
                    dos.close();
                    inputReader.close();
                    errorReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // On the normal path the streams were already closed above, so this closes them
                // only when an exception skipped that step. The process is destroyed in every
                // case.
                if (!closed) {
                    try {
                        if (dos != null) {
                            dos.close();
                        }
                        if (inputReader != null) {
                            inputReader.close();
                        }
                        if (errorReader != null) {
                            errorReader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (process != null) {
                    process.destroy();
                }
            }
        }

        // A null result (early failure) and an empty result both make the method return false.
        String output = (result != null) ? result.toString() : null;
        return !TextUtils.isEmpty(output)
                && (output.toLowerCase().contains(StringDecoder.decode(""))
                || output.toLowerCase().contains(StringDecoder.decode("")));
    }

    /**
     * Runs its probes in sequence and returns true at the first one that finds something. The
     * order runs from path lookups, through parsing process output and build tags, to the native
     * library check.
     */
    public static boolean isDeviceRooted(Context context) {
        RootCheckHelper helper = new RootCheckHelper(context);

        // The primary path list is checked on its own first. The secondary list is checked
        // together with a single name lookup, so finding any listed path ends the method early.
        if (helper.anyPathExists(new ArrayList<>(Arrays.asList(RootPaths.ROOT_PATHS_PRIMARY)))) {
            return true;
        }
        ArrayList<String> rootPaths = new ArrayList<>();
        rootPaths.addAll(Arrays.asList(RootPaths.ROOT_PATHS_SECONDARY));

        if (helper.anyPathExists(rootPaths) || helper.isPresent(StringDecoder.decode("")))
            return true;

        HashMap<String, String> rootAppProcesses = new HashMap<>();
        // The map holds exactly one entry. Each output line from the spawned process is tested
        // against its key, then against a marker built from its value.
        rootAppProcesses.put(KeyResolver.resolveKey("", rootAppProcesses, StringDecoder.decode(""), ""),
                StringDecoder.decode(""));
        String[] processes = null;
        boolean result = false;
        try {
            InputStream processesStream = Runtime.getRuntime().exec(StringDecoder.decode(""))
                    .getInputStream();
            // The Scanner returns a single token that is split on newlines. If the stream is
            // empty, next throws NoSuchElementException, which is caught, and processes stays null
            // so the scan is skipped.
            if (processesStream != null) processes = new Scanner(processesStream)
                    .useDelimiter(StringDecoder.decode("")).next().split("\n");
        } catch (IOException | NoSuchElementException e) {
            if (QLog.LOGGING_LEVEL > 0) {
                e.printStackTrace();
            }
        }
        if (null != processes) {
            for (String process : processes) {
                for (String processName : rootAppProcesses.keySet()) {
                    if (process.contains(processName)) {
                        String rootProcess = rootAppProcesses.get(processName);
                        // The marker is the map value run through DensityUtil.concat. A line
                        // counts only when it contains both the key and this marker.
                        String marker = DensityUtil.concat("", new StringBuilder(), rootProcess, "");
                        if (process.contains(marker)) {
                            QLog.v(Base64Encoder.newBuilder(processName)
                                    .append(StringDecoder.decode(""))
                                    .append(marker)
                                    .append(StringDecoder.decode("")).toString());
                            // The flag is set but the loops keep going, so every matching line is
                            // logged before the method returns.
                            result = true;
                        }
                    }
                }
            }
        }
        if (result) return true;

        String[] lines = null;
        try {
            InputStream suStdout = Runtime.getRuntime().exec(StringDecoder.decode("")).
                    getInputStream();
            if (suStdout != null) {
                lines = new Scanner(suStdout).useDelimiter(StringDecoder.decode("")).next().split("\n");
            }
        } catch (IOException | NoSuchElementException e) {
            if (QLog.LOGGING_LEVEL > 0) {
                e.printStackTrace();
            }
        }

        boolean suFound = false;
        if (lines != null) {
            // The output columns differ by platform level. Above M the user is token 2 and the
            // name is token 5, so at least 6 tokens are needed. At M and below they are tokens 1
            // and 3, needing at least 4. For example, a 5-token line above M is logged and
            // skipped.
            int sdkVersion = Build.VERSION.SDK_INT;
            for (String line : lines) {
                String[] tokens = line.split(" ");
                if ((sdkVersion <= Build.VERSION_CODES.M && tokens.length < 4) ||
                        (sdkVersion > Build.VERSION_CODES.M && tokens.length < 6)) {
                    QLog.e(StringDecoder.decode("") + line);
                    continue;
                }
                String user;
                String fileName;
                if (sdkVersion > Build.VERSION_CODES.M) {
                    user = tokens[2];
                    fileName = tokens[5];
                } else {
                    user = tokens[1];
                    fileName = tokens[3];
                }
                for (String knownSuPath : RootPaths.SU_NAMES) {
                    if (user.equalsIgnoreCase(knownSuPath)) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            // Only above M are two substrings removed from the name before it is
                            // split into flags.
                            fileName = fileName.replace(StringDecoder.decode(""), "")
                                    .replace(StringDecoder.decode(""), "");
                        }
                        String[] flags = fileName.split(StringDecoder.decode(""));
                        for (String flag : flags) {
                            if (flag.equalsIgnoreCase(StringDecoder.decode(""))) {
                                QLog.v(Base64Encoder.newBuilder(knownSuPath)
                                        .append(StringDecoder.decode(""))
                                        .append(line).toString());
                                suFound = true;
                                // The break leaves only the flag loop, so later entries of
                                // SU_NAMES are still compared against the same line.
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (suFound) {
            return true;
        }

        String buildTags = Build.TAGS;
        // Build.TAGS can be null, so it is checked before the contains test.
        if (buildTags != null && buildTags.contains(StringDecoder.decode(""))) {
            return true;
        }

        Process process = null;
        boolean found = false;
        try {
            // A two-element command whose output is only read for a first line: any output at all
            // counts as found. Every Throwable, including a failed exec, is swallowed and leaves
            // found false.
            process = Runtime.getRuntime().exec(new String[]{StringDecoder.decode(""), StringDecoder.decode("")});
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            process.getInputStream()));
            String line = in.readLine();
            if (line != null) {
                found = true;
            }
        } catch (Throwable e) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        if (found) {
            return true;
        }

        boolean binaryRoot;
        // If the native library did not load, the native probe is skipped and counts as negative
        // rather than failing the method.
        if (!new RootBeerNative().wasNativeLibraryLoaded()) {
            QLog.e(
                    StringDecoder.decode(""));
            binaryRoot = false;
        } else {
            String[] paths = RootPaths.getRootBeerPaths();
            String[] changed = new String[paths.length];
            for (int i = 0; i < paths.length; i++) {
                // Each path is copied through StringJoin with an empty suffix into a new array of
                // the same length, so the original array from RootPaths is not modified.
                changed[i] = StringJoin.join(new StringBuilder(), paths[i], "");
            }
            RootBeerNative rootBeerNative = new RootBeerNative();
            try {
                rootBeerNative.setLogDebugMessages(true);
                // A native count above zero is a hit. An UnsatisfiedLinkError at call time is
                // treated as no hit.
                binaryRoot = (rootBeerNative.checkForRoot(changed) > 0);
            } catch (UnsatisfiedLinkError ignored) {
                binaryRoot = false;
            }
        }

        // The last name lookup runs only when the native probe is negative, because || stops
        // evaluating at the first true.
        return binaryRoot || helper.isPresent(StringDecoder.decode(""));
    }

    public static boolean isSimReady(Context context) {
        // Only the absent and unknown states count as not ready. Every other state, including
        // locked or PIN-required states, returns true.
        int simState = ((TelephonyManager) context.getSystemService(StringDecoder.decode(""))).getSimState();
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_UNKNOWN:
                return false;
            default:
                return true;
        }
    }

    public static boolean isVpnConnected(Context context) {
        // From M onward the check uses the active network's capabilities. If the capabilities are
        // null (for example, no active network), the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
            Network activeNetwork = cm.getActiveNetwork();
            NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
            return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        } else {
            // Before M it falls back to scanning network interfaces. Interfaces that are down or
            // have no addresses are skipped. A match on either of two interface names returns
            // true, and any Throwable ends the scan with false.
            try {
                Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
                if (niList != null) {
                    for (NetworkInterface intf : Collections.list(niList)) {
                        if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                            continue;
                        }
                        if (StringDecoder.decode("").equals(intf.getName()) ||
                                StringDecoder.decode("").equals(intf.getName())) {
                            return true;
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
