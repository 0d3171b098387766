/*
 * Writes leveled log entries through a native protocol handler into one file per local day, and
 * uploads the files of chosen days over HTTP. init must run first: it stores the config and
 * initializes the handler. Until then, write drops entries and getAllFilesInfo and the send
 * methods return early. Each write checks whether the local day has changed and, if so, opens a
 * new file named by that day's start in milliseconds. Uploads run on one background thread, which
 * walks the requested dates in order and waits for the SendLogRunnable to call finish before
 * sending the next date.
 */
package com.networkbench.agent.impl.logtrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志埋点：按天写加密日志文件（经 CLoganProtocol 的原生库），并把选定日期的日志文件上传
 */
public class Logan {
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Longest wait, 60 000 ms, for one upload to call finish before the sender moves on to the
     * next date.
     */
    private static final long SEND_TIMEOUT_MS = 60 * 1000L;
    /**
     * Passed to the handler only by init, so changing it later has no effect until init runs
     * again.
     */
    public static boolean debug = LoganConstants.DEBUG_ENABLED;
    /**
     * Depth in the current thread's stack trace that is reported as the caller of d, i, w or e. It
     * counts the frames added by getStackTrace, write and the level method, so wrapping or moving
     * these calls changes which frame is reported.
     */
    public static int STACK_INVOKE_INDEX = 8;

    /**
     * A single thread runs every upload, so dates from separate send calls go out one after
     * another, never in parallel.
     */
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();
    private static LoganConfig config;
    private static LoganProtocolHandler protocol;
    /**
     * Day start, in milliseconds, of the file opened last. It is zero until the first write, so
     * the first write always opens a file.
     */
    private static long openedDay;

    public static synchronized void init(LoganConfig loganConfig) {
        config = loganConfig;
        protocol = CLoganProtocol.getInstance();
        // The key and IV bytes become Strings in the platform's default charset, and maxFile is
        // narrowed to int.
        protocol.logan_init(config.cachePath, config.path, (int) config.maxFile,
                new String(config.encryptKey16), new String(config.encryptIv16));
        protocol.logan_debug(debug);
    }

    public static void d(String module, String content, int type) {
        write("D", module, content, type);
    }

    public static void i(String module, String content, int type) {
        write("I", module, content, type);
    }

    public static void w(String module, String content, int type) {
        write("W", module, content, type);
    }

    public static void e(String module, String content, int type) {
        write("E", module, content, type);
    }

    public static synchronized void f() {
        if (protocol != null) {
            protocol.logan_flush();
        }
    }

    private static synchronized void write(String level, String module, String content, int type) {
        // Because && binds tighter than ||, the entry is dropped when init has not run, or when a
        // positive minSDCard exceeds the usable space under the log path. A minSDCard of zero or
        // less turns the space check off.
        if (protocol == null || new File(config.path).getUsableSpace() < config.minSDCard && config.minSDCard > 0) {
            return;
        }
        long now = System.currentTimeMillis();
        long day = dayStart(now);
        // Opens a file on the first write and again whenever the local day changes, such as on the
        // first write after midnight.
        if (day != openedDay) {
            protocol.logan_open(String.valueOf(day));
            openedDay = day;
        }
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // The index is clamped to the last frame so that a shallow stack cannot index past the end
        // of the array.
        StackTraceElement caller = stack[Math.min(STACK_INVOKE_INDEX, stack.length - 1)];
        protocol.logan_write(content, Thread.currentThread().getName(), now, caller.getMethodName(),
                caller.getClassName() + ":" + caller.getLineNumber(), level, module, type, 1);
    }

    // 日志目录里的文件：日期 → 文件大小
    public static Map<String, Long> getAllFilesInfo() {
        // Returns null, not an empty map, before init.
        if (config == null) {
            return null;
        }
        Map<String, Long> info = new HashMap<String, Long>();
        File[] files = new File(config.path).listFiles();
        if (files != null) {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            for (File file : files) {
                try {
                    // Log file names are day starts in milliseconds and are formatted back to
                    // yyyy-MM-dd. Names that are not numbers throw and are skipped.
                    info.put(format.format(Long.parseLong(file.getName())), file.length());
                } catch (NumberFormatException e) {
                    // 不是日志文件
                }
            }
        }
        return info;
    }

    // 依次上传所选日期的日志文件，当天的文件先复制一份再传
    public static void s(final String[] dates, final SendLogRunnable runnable) {
        if (config == null) {
            return;
        }
        // Flushes the handler first so that the files about to be sent hold everything written so
        // far.
        f();
        sender.execute(new Runnable() {
            @Override
            public void run() {
                // The same runnable serves every date; setLogFile and run replace its file and its
                // latch each time.
                for (String date : dates) {
                    File file = logFile(date);
                    // A date is skipped when it does not parse, has no file, or its copy fails.
                    if (file == null) {
                        continue;
                    }
                    runnable.setLogFile(file);
                    runnable.run();
                    try {
                        // The result of the timed wait is ignored, so after 60 s without finish
                        // the next date is sent anyway. An interrupt drops the dates still left.
                        runnable.awaitFinish(SEND_TIMEOUT_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
    }

    public static void s(String url, String date, String appId, String unionId, String deviceId, String buildVersion,
                         String appVersion, SendLogCallback callback) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("fileDate", date);
        headers.put("appId", appId);
        headers.put("unionId", unionId);
        headers.put("deviceId", deviceId);
        headers.put("buildVersion", buildVersion);
        headers.put("appVersion", appVersion);
        // platform is always sent as 1; the other headers carry the caller's values.
        headers.put("platform", "1");
        s(url, date, headers, callback);
    }

    public static void s(final String url, String date, final Map<String, String> headers, final SendLogCallback callback) {
        s(new String[]{date}, new SendLogRunnable() {
            @Override
            public void sendLog(File logFile) {
                // code stays -1 and body stays null when any step below throws IOException, for
                // example when the connection is refused.
                int code = -1;
                byte[] body = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "binary/octet-stream");
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                    try (OutputStream out = conn.getOutputStream()) {
                        copy(new FileInputStream(logFile), out);
                    }
                    code = conn.getResponseCode();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    // HttpURLConnection.getInputStream throws for error statuses such as 404,
                    // which leaves code set but body null.
                    copy(conn.getInputStream(), buffer);
                    body = buffer.toByteArray();
                } catch (IOException e) {
                    // code 保持 -1
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Runs after the attempt whether it succeeded or not, so finish releases the
                // sender thread without it waiting out the timeout.
                callback.onLogSendCompleted(code, body);
                finish();
            }
        });
    }

    private static File logFile(String date) {
        try {
            // The date is parsed in the default time zone, the same one dayStart uses, so the
            // result equals the file name written for that day.
            long day = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date).getTime();
            File file = new File(config.path, String.valueOf(day));
            if (!file.exists()) {
                return null;
            }
            // Files from earlier days are sent as they are.
            if (day != dayStart(System.currentTimeMillis())) {
                return file;
            }
            // Today's file may still receive writes, so it is copied into the cache directory as
            // <day>.copy and that copy is sent instead.
            File copy = new File(config.cachePath, day + ".copy");
            try (OutputStream out = new FileOutputStream(copy)) {
                copy(new FileInputStream(file), out);
            }
            return copy;
        } catch (ParseException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Closes only the input; the caller opens and closes out.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }

    /**
     * Truncates a timestamp to 00:00:00.000 of its day in the default time zone; for example,
     * 15:42:10.500 becomes midnight of the same date.
     */
    private static long dayStart(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
