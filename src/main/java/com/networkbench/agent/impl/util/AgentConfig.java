/*
 * Static helpers shared across the agent: fixed timeouts and limits, validation of custom names
 * and values, conversion of maps, headers and stack traces to strings or Gson JSON, URL and IP
 * parsing, network, device, runtime and process-importance queries, and big-endian and hex byte
 * conversions. Methods that need a Context take it from the caller or from AgentConfig2's instance
 * and return an empty string or 0 when it is missing. The only shared state is one Random.
 */
package com.networkbench.agent.impl.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import app.util4.TextHelper;

/**
 * 探针的工具方法：常量、字节与十六进制转换、URL、网络、设备与运行时信息
 */
public class AgentConfig {
    /**
     * 20000 ms, i.e. 20 seconds.
     */
    private static final int CONNECTION_TIMEOUT = 20000;
    /**
     * 5000 ms; getSamplingPeriod reuses the same value as an int.
     */
    private static final long ANR_TIMEOUT = 5000;
    /**
     * Names and keys accept 1 to 256 characters.
     */
    private static final int MAX_KEY_LENGTH = 256;
    /**
     * String values accept up to 1024 characters.
     */
    private static final int MAX_VALUE_LENGTH = 1024;
    private static final Random random = new Random();
    /**
     * Lowercase digits used by bytesToHex.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static int getConnectionTimeout() {
        return CONNECTION_TIMEOUT;
    }

    public static long getAnrTimeout() {
        return ANR_TIMEOUT;
    }

    public static int getSamplingPeriod() {
        return (int) ANR_TIMEOUT;
    }

    public static String getCollectorHost() {
        return AgentConfig2.getInstance().host;
    }

    public static boolean isLogEnabled(String appKey) {
        // Only checks that the key is non-empty.
        return !TextUtils.isEmpty(appKey);
    }

    public static void saveLogFileSize(long size, String path) {
        Context context = AgentConfig2.getInstance().getContext();
        if (context != null) {
            // Stores the size with the path as key, applied asynchronously; nothing is written
            // when no context is available.
            context.getSharedPreferences(TextHelper.lookupPair("", ""), Context.MODE_PRIVATE)
                    .edit().putLong(path, size).apply();
        }
    }

    public static Random getRandom() {
        return random;
    }

    public static SecureRandom createSecureRandom() {
        // A new generator per call, unlike the shared Random above.
        return new SecureRandom();
    }

    public static long parseLong(String value) {
        // Surrounding whitespace is trimmed first; non-numeric text throws NumberFormatException
        // and null throws NullPointerException.
        return Long.parseLong(value.trim());
    }

    // 按点分隔的各段数字比较版本号
    public static boolean isNewerVersion(String latest, String current) {
        String[] a = latest.split("\\.");
        // A null current counts as all zeros, so e.g. "1.0" against null returns true.
        String[] b = current == null ? new String[0] : current.split("\\.");
        // Missing parts count as 0, so "1.2" against "1.2.0" is equal and returns false; parts
        // compare as numbers, so "1.10" against "1.9" returns true.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseVersionPart(a[i]) : 0;
            int y = i < b.length ? parseVersionPart(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int parseVersionPart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            // A part that is not a plain integer, such as "1-beta", counts as 0.
            return 0;
        }
    }

    public static boolean isValidKey(String key) {
        return isValidName(key);
    }

    public static boolean isValidName(String name) {
        // Rejects null and empty names and any longer than 256 characters.
        return !TextUtils.isEmpty(name) && name.length() <= MAX_KEY_LENGTH;
    }

    public static boolean isValidValue(Object value) {
        // Strings over 1024 characters, null and any type other than String, Number or Boolean are
        // rejected.
        if (value instanceof String) {
            return ((String) value).length() <= MAX_VALUE_LENGTH;
        }
        return value instanceof Number || value instanceof Boolean;
    }

    public static JsonObject toJsonObject(Map<String, ?> map) {
        JsonObject object = new JsonObject();
        if (map == null) {
            return object;
        }
        // Each value is added by type: a JsonElement as is, a Number or Boolean as a primitive,
        // anything else as its toString text; null values are skipped.
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof JsonElement) {
                object.add(entry.getKey(), (JsonElement) value);
            } else if (value instanceof Number) {
                object.addProperty(entry.getKey(), (Number) value);
            } else if (value instanceof Boolean) {
                object.addProperty(entry.getKey(), (Boolean) value);
            } else if (value != null) {
                object.addProperty(entry.getKey(), value.toString());
            }
        }
        return object;
    }

    public static JsonObject toJson(Map<String, ?> map) {
        return toJsonObject(map);
    }

    // 每个值取多个同名头的逗号连接
    public static HashMap<String, String> flattenHeaders(Map<String, List<String>> headers) {
        HashMap<String, String> result = new HashMap<String, String>();
        // Entries with a null key, such as the status line in HttpURLConnection header maps, or a
        // null list are skipped; ["a", "b"] becomes "a,b".
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                result.put(entry.getKey(), TextUtils.join(",", entry.getValue()));
            }
        }
        return result;
    }

    // 去掉参数部分，如 "text/html; charset=utf-8" 取 "text/html"
    public static String normalizeContentType(String contentType) {
        if (contentType == null) {
            return "";
        }
        int index = contentType.indexOf(';');
        // The result is trimmed and lowercased with Locale.US, so "Text/HTML ; x" gives
        // "text/html".
        return (index < 0 ? contentType : contentType.substring(0, index)).trim().toLowerCase(Locale.US);
    }

    public static String getHost(String url) {
        try {
            // Any malformed URL yields an empty string.
            return new URL(url).getHost();
        } catch (Exception e) {
            return "";
        }
    }

    public static int getPort(String url) {
        try {
            URL u = new URL(url);
            // A missing port falls back to the scheme default; a malformed URL gives -1.
            return u.getPort() == -1 ? u.getDefaultPort() : u.getPort();
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean isIpAddress(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // A host with any colon is treated as IPv6 and only checked for hex digits, colons and
        // dots, so "::1" passes.
        if (host.indexOf(':') >= 0) {
            return host.matches("[0-9a-fA-F:.]+");
        }
        String[] parts = host.split("\\.");
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    // 网络类型名，detail 时带上子类型，如 "MOBILE/LTE"
    public static String networkName(Context context, boolean detail) {
        if (context == null) {
            return "";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // Empty when there is no active network or it is not connected.
            if (info == null || !info.isConnected()) {
                return "";
            }
            String name = info.getTypeName();
            if (detail && !TextUtils.isEmpty(info.getSubtypeName())) {
                name += "/" + info.getSubtypeName();
            }
            return name;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * getNetworkType and getNetworkInfo both return networkName's result unchanged.
     */
    public static String getNetworkType(Context context, boolean detail) {
        return networkName(context, detail);
    }

    public static String getNetworkInfo(Context context, boolean detail) {
        return networkName(context, detail);
    }

    public static String getDeviceInfo(Context context, boolean detail) {
        // Produces JSON array text of manufacturer, model and release, plus the detailed network
        // name when detail is set.
        JsonArray info = new JsonArray();
        info.add(Build.MANUFACTURER);
        info.add(Build.MODEL);
        info.add(Build.VERSION.RELEASE);
        if (detail) {
            info.add(networkName(context, true));
        }
        return info.toString();
    }

    public static JsonArray getFeatureArray() {
        JsonArray features = new JsonArray();
        features.add(Build.VERSION.SDK_INT);
        // API level first, then each supported ABI in the device's preference order.
        for (String abi : Build.SUPPORTED_ABIS) {
            features.add(abi);
        }
        return features;
    }

    public static JsonArray getRuntimeInfo() {
        Runtime runtime = Runtime.getRuntime();
        JsonArray info = new JsonArray();
        // The three memory figures are in bytes, followed by the processor count.
        info.add(runtime.totalMemory());
        info.add(runtime.freeMemory());
        info.add(runtime.maxMemory());
        info.add(runtime.availableProcessors());
        return info;
    }

    // 本进程的重要程度（前台、可见、后台……）
    public static int getStatusValue() {
        Context context = AgentConfig2.getInstance().getContext();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    // Matches this process by pid; returns 0 when the context, the manager or the
                    // process list is missing or no entry matches.
                    if (info.pid == android.os.Process.myPid()) {
                        return info.importance;
                    }
                }
            }
        }
        return 0;
    }

    public static String getReservedValue() {
        return "";
    }

    public static StringBuilder getStackTrace(int maxDepth, Throwable throwable) {
        // Builds the throwable's text plus up to maxDepth frames, then recurses into the cause, so
        // maxDepth 2 keeps two "at" lines per throwable in the chain.
        StringBuilder builder = new StringBuilder(throwable.toString());
        StackTraceElement[] elements = throwable.getStackTrace();
        for (int i = 0; i < elements.length && i < maxDepth; i++) {
            builder.append("\n\tat ").append(elements[i]);
        }
        Throwable cause = throwable.getCause();
        if (cause != null && cause != throwable) {
            builder.append("\nCaused by: ").append(getStackTrace(maxDepth, cause));
        }
        return builder;
    }

    public static JsonArray stackTracesToJsonArray(Map<Thread, StackTraceElement[]> stackTraces) {
        JsonArray array = new JsonArray();
        if (stackTraces == null) {
            return array;
        }
        for (Map.Entry<Thread, StackTraceElement[]> entry : stackTraces.entrySet()) {
            StringBuilder stack = new StringBuilder();
            // Each thread becomes [id, name, frames], with the frames joined into one string where
            // every frame ends in a newline.
            for (StackTraceElement element : entry.getValue()) {
                stack.append(element).append('\n');
            }
            JsonArray thread = new JsonArray();
            thread.add(new JsonPrimitive(entry.getKey().getId()));
            thread.add(new JsonPrimitive(entry.getKey().getName()));
            thread.add(new JsonPrimitive(stack.toString()));
            array.add(thread);
        }
        return array;
    }

    // 大端序
    public static byte[] toBytes(int value, int length) {
        byte[] bytes = new byte[length];
        // Fills from the last byte, shifting by 8 each step, so toBytes(258, 2) gives {1, 2};
        // lengths over 4 repeat the sign bits in the leading bytes.
        for (int i = length - 1; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>= 8;
        }
        return bytes;
    }

    public static byte[] toBytes(String value, int length) {
        // Parses the trimmed decimal text first; non-numeric text throws NumberFormatException.
        return toBytes(Integer.parseInt(value.trim()), length);
    }

    public static int toInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            // Reads big-endian, the inverse of toBytes, so {1, 2} gives 258; with more than 4
            // bytes only the last four survive the shifts.
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    public static byte[] hexToBytes(String hex) {
        // Each pair of hex digits becomes one byte, e.g. "0aff" gives {10, -1}; an odd trailing
        // digit is ignored.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // High nibble first, masked so negative bytes still index 0 to 15, e.g. -1 gives "ff".
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            chars[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(chars);
    }

    public static String toHexString(byte[] bytes) {
        return bytesToHex(bytes);
    }
}
