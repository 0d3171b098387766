/*
 * Static helpers that identify the device ROM from Build.MANUFACTURER and from the first output
 * line of shell commands run through runShellCommand. getRomVersionCode and getRomVersion turn
 * that output into numbers, returning -1 and 4 respectively when it is missing or cannot be
 * parsed. The guides use these values to choose a settings screen.
 */
package com.networkbench.agent.impl.floatbtnmanager.guide;

import android.os.Build;
import android.text.TextUtils;

import strings.StringTable;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class RomHelper {
    private static final Logger2 LOG = LoggerFactory.getLogger();

    public static boolean isVendorManufacturer(){
        return Build.MANUFACTURER.contains(
                StringTable.lookupPair("", "")
        );
    }

    public static boolean isRomPropertyMatched(){
        String property = runShellCommand(StringTable.lookupPair("", "")
        );
        if (TextUtils.isEmpty(property)) {
            return false;
        }
        return property.contains(StringTable.lookupPair("", "")) ||
                property.toLowerCase(Locale.getDefault()).contains(
                        StringTable.lookupPair("", "")
                );
    }

    public static boolean isAltVendorManufacturer() {
        String manufacturerName = Build.MANUFACTURER;
        return manufacturerName.contains(StringTable.lookupPair("", "")) ||
                manufacturerName.contains(StringTable.lookupPair("", ""));
    }

    public static int getRomVersionCode() {
        String property = runShellCommand(StringTable.lookupPair("", ""));
        // Only null output returns here; an empty string reaches substring below, throws, and is
        // caught as -1.
        if (property == null) {
            return -1;
        }
        try {
            // Drops the first character and parses the rest, so an output like X12 yields 12.
            return Integer.parseInt(property.substring(1));
        } catch (Throwable ex) {
            LOG.debug(StringTable.lookupPair("", "") + property);
            return -1;
        }
    }

    public static double getRomVersion() {
        try {
            String version = runShellCommand(StringTable.lookupPair("", ""));
            if (!TextUtils.isEmpty(version)) {
                // Parses everything after the first occurrence of the looked-up separator; if it
                // is absent, indexOf gives -1 and the whole string is parsed.
                return Double.parseDouble(version.substring(
                        version.indexOf(StringTable.lookupPair("", "")) + 1)
                );
            }
        } catch (Throwable ex) {
            AgentLog.verboseThrowable(StringTable.lookupPair("", ""), ex);
        }
        // Empty output and every parse failure fall through to 4.
        return 4d;
    }

    // Runs the command and returns the first line of its output, or null on I/O failure.
    public static String runShellCommand(String command) {
        BufferedReader reader = null;
        try {
            // The looked-up prefix is prepended to the command before exec.
            Process proc = Runtime.getRuntime().exec(StringTable.lookupPair("", "") + command);
            reader = new BufferedReader(new InputStreamReader(proc.getInputStream()), 1024);
            // Only the first line is read; the result is null if the process printed nothing.
            return reader.readLine();
        } catch (IOException ex) {
            LOG.debug(StringTable.lookupPair("", "") + command);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LOG.debug(StringTable.lookupPair("", ""));
                }
            }
        }
    }

    public static boolean isPropertySet() {
        return !TextUtils.isEmpty(runShellCommand(StringTable.lookupPair("", "")));
    }
}
