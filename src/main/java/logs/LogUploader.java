/*
 * Collects recent log files, zips them and uploads the archive to uploadServerUrl once a first
 * request approves it. uploadLogs starts the flow by calling fetchUserInfo, and
 * UploadResponseHandler parses the reply with Gson and compares its status with a looked-up value.
 * On a match, a TaskExecutor task deletes the old archive, copies the sourceDir files whose names
 * contain one of the last three date stamps into logDir, zips logDir to logArchiveDir and posts
 * the archive with sendWithFile. The caller's UploadCallback gets onFailure on a rejected status,
 * an unparseable reply or a failed request, and onSuccess once the upload reply parses.
 */
package logs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import account.ResultCallback;
import account.service.AccountService;
import app.core.MainApplication;
import app.util4.TextHelper;
import archive.ArchiveUtils;
import client.shoot.loss.capital.GardenAfternoon;
import task.TaskExecutor;
import iostream.BufferedInput;
import iostream.BufferedOutput;
import iostream.StreamUtils;
import json.JsonUtils;
import model.UploadResult;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LogUploader {
    public static final String LOG_TAG = TextHelper.lookupPair("", "");
    // 复制目标目录
    public String logDir;
    // 压缩包文件路径
    public String logArchiveDir;
    // 源日志目录
    public String sourceDir;
    // 请求地址
    public String uploadServerUrl;

    /**
     * 构造方法：设置各目录和请求地址
     * @param logDir 复制目标目录
     * @param logArchiveDir 压缩包文件路径
     * @param sourceDir 源日志目录
     * @param uploadServerUrl 请求地址
     */
    public LogUploader(String logDir, String logArchiveDir, String sourceDir, String uploadServerUrl) {
        // Paths are stored as given without checks; the public fields are read on each call, so
        // changing them later redirects subsequent copies, packs and uploads.
        this.logDir = logDir;
        this.logArchiveDir = logArchiveDir;
        this.sourceDir = sourceDir;
        this.uploadServerUrl = uploadServerUrl;
    }

    /**
     * 将源目录中文件名包含最近三天日期的文件复制到日志目录
     */
    public final void copyRecentLogs() {
        File sourceDirFile = new File(sourceDir);
        // A missing source directory is silent: nothing is copied, and packLogs still goes on to
        // zip whatever logDir already holds.
        if (!sourceDirFile.exists()) {
            return;
        }
        if (sourceDirFile.isDirectory()) {
            List<String> datesNames = recentDateStamps();
            File[] logFiles = sourceDirFile.listFiles();

            for (int i = 0; i < logFiles.length; i++) {
                File logFile = logFiles[i];
                String name = logFile.getName();
                // Matching is by substring, so a stamp anywhere in the name counts, for example at
                // the start, in the middle or just before the extension.
                if (containsAnyDate(datesNames, name)) {
                    // logDir must already exist; otherwise createNewFile in copyFile throws
                    // IOException and that file is skipped.
                    File targetFile = new File(logDir + File.separator + name);
                    copyFile(logFile, targetFile);
                }
            }
        }
    }

    /**
     * 复制单个文件，目标文件不存在时先创建
     * @param sourceFile 来源文件
     * @param targetFile 目标文件
     */
    public final void copyFile(File sourceFile, File targetFile) {
        if (!sourceFile.exists()) {
            return;
        }
        // If the target cannot be created, the method returns without copying or reporting
        // anything.
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                return;
            }
        }
        try {
            // 将源文件内容完整写入目标文件
            BufferedInput s = StreamUtils.bufferSource(StreamUtils.openSource(sourceFile));
            BufferedOutput apply = StreamUtils.bufferSink(StreamUtils.openSink(targetFile));
            apply.writeAll(s);
            apply.flush();
            apply.close();
            s.close();
        } catch (IOException e) {
            // 复制失败时忽略
        }
    }

    /**
     * 打包日志方法：先复制最近的日志，再打包
     * @return 打包是否成功
     */
    public final boolean packLogs() {
        // Copying must come first so the archive holds current files; because logDir is never
        // cleared, files copied on earlier runs are zipped too.
        copyRecentLogs();
        // 将日志目录打包到压缩包路径
        boolean zipSucceed = ArchiveUtils.pack(logDir, logArchiveDir);
        return zipSucceed;
    }

    /**
     * 删除已存在的压缩包文件
     */
    public final void deleteArchive() {
        File archiveFile = new File(logArchiveDir);
        // The isFile check stops a directory at this path from being removed; the result of delete
        // is ignored.
        if (archiveFile.exists() && archiveFile.isFile()) {
            archiveFile.delete();
        }
    }

    /**
     * 是否包含任意日期方法：判断日志名称中是否包含任意一个日期字符串
     * @param datesNames 日期集合，包含当前和前两天即3天的日期字符串
     * @param logName 日志文件名称，用于检查名字中是否包含任意一个日期
     * @return 如果日志名称中包含任意一个日期，则返回true，否则返回false
     */
    public final boolean containsAnyDate(List<String> datesNames, String logName) {
        // Returns on the first hit; an empty list always gives false.
        for (int i = 0; i < datesNames.size(); i++) {
            String date = datesNames.get(i);
            if (logName.contains(date)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 最近日期标签方法：生成当前和前两天的日期字符串
     * @return 包含当前和前两天的日期字符串列表
     */
    public final List<String> recentDateStamps() {
        List<String> dateTags = new ArrayList<>();
        Date now = new Date();
        // Calendar.getInstance uses the default time zone and locale, so the stamps follow the
        // device clock.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);

        dateTags.add(new SimpleDateFormat(TextHelper.lookupPair("", "")).format(calendar.getTime()));

        // Calendar.add rolls over months and years, so stepping back from the first of a month
        // gives the last day of the previous month.
        calendar.add(Calendar.DATE, -1);
        dateTags.add(new SimpleDateFormat(TextHelper.lookupPair("", "")).format(calendar.getTime()));

        calendar.add(Calendar.DATE, -1);
        dateTags.add(new SimpleDateFormat(TextHelper.lookupPair("", "")).format(calendar.getTime()));

        return dateTags;
    }

    /**
     * 回调接口：用于处理日志上传成功或失败后的回调
     */
    public interface UploadCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * 删除指定实例的压缩包
     */
    public static void cleanUp(LogUploader logUploader) {
        // Static wrappers like this one let ArchiveAndUploadTask drive the outer instance it
        // holds.
        logUploader.deleteArchive();
    }

    /**
     * 让指定实例复制并打包日志
     */
    public static boolean packLogsFor(LogUploader logUploader) {
        return logUploader.packLogs();
    }

    /**
     * 让指定实例上传压缩包
     * @param logUploader 日志上传器实例
     * @param realIp 透传给上传流程的参数
     * @param uploadCallback 上传回调接口
     */
    public static void uploadLogsFor(LogUploader logUploader, String realIp, UploadCallback uploadCallback) {
        logUploader.uploadArchive(realIp, uploadCallback);
    }

    /**
     * 先请求服务端状态，状态匹配时在后台打包并上传日志
     * @param realIp 透传给上传流程的参数
     * @param uploadCallback 上传回调接口，用于处理上传成功或失败后的回调
     */
    public void uploadLogs(String realIp, UploadCallback uploadCallback) {
        // The handler keeps this instance together with realIp and the callback so the background
        // task can reach them after the reply arrives.
        new AccountService().fetchUserInfo(MainApplication.getApp(), uploadServerUrl,
                new UploadResponseHandler(this, realIp, uploadCallback));
    }

    /**
     * 响应处理器：校验响应状态，匹配时触发打包并上传
     */
    private class UploadResponseHandler implements ResultCallback {
        private final String realIp;
        private final UploadCallback callback;
        private final LogUploader logUploader;

        public UploadResponseHandler(LogUploader logUploader,
                                     String realIp, UploadCallback callback) {
            this.logUploader = logUploader;
            this.realIp = realIp;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object result) {
            // 请求成功时处理响应结果
            if (result instanceof String) {
                String responseBody = (String) result;
                try {
                    // Malformed JSON is rejected before Gson runs; parse errors, and a
                    // NullPointerException if getStatus returns null, fall into the catch and
                    // become onFailure.
                    boolean isValid = JsonUtils.isValid(responseBody);
                    if (isValid) {
                        Gson gson = new GsonBuilder().create();
                        GardenAfternoon responseModel = gson.fromJson(responseBody, GardenAfternoon.class);
                        String logHead = responseModel.getStatus();
                        // The status comparison is case-sensitive; only an exact match starts the
                        // delete, pack and upload task on TaskExecutor.
                        if (logHead.equals(TextHelper.lookupPair("", ""))) {
                            // 状态匹配时，在后台执行清理、打包和上传
                            TaskExecutor.getInstance().execute(new ArchiveAndUploadTask(this));
                        } else {
                            callback.onFailure();
                        }
                    } else {
                        callback.onFailure();
                    }
                } catch (Exception e) {
                    callback.onFailure();
                }
            }
        }

        /**
         * The title and result of the failed request are dropped; the caller only learns that it
         * failed.
         */
        @Override
        public void onFailure(String title, String result) {
            // 请求失败时回调失败
            callback.onFailure();
        }

        /**
         * 后台任务：删除旧压缩包、重新打包并上传
         */
        private class ArchiveAndUploadTask implements Runnable {
            private final UploadResponseHandler handler;

            public ArchiveAndUploadTask(UploadResponseHandler handler) {
                this.handler = handler;
            }

            /**
             * Deleting before packing means ArchiveUtils.pack writes a fresh archive instead of
             * meeting one left from a previous run.
             */
            @Override
            public void run() {
                // 删除旧的压缩包
                LogUploader.cleanUp(handler.logUploader);

                // 复制最近的日志并打包
                LogUploader.packLogsFor(handler.logUploader);

                // 上传压缩包
                LogUploader.uploadLogsFor(handler.logUploader, handler.realIp, handler.callback);
            }
        }
    }

    /**
     * 上传压缩包文件，响应可解析时回调 onSuccess，否则回调 onFailure
     * @param realIp 透传给上传流程的参数
     * @param uploadCallback 上传回调接口，用于处理上传成功或失败后的回调
     */
    public final void uploadArchive(String realIp, UploadCallback uploadCallback) {
        // 获取压缩包文件
        File archiveFile = toFile(logArchiveDir);
        // The File is built from the path without checking that it exists; the same
        // uploadServerUrl used for the status request receives the upload.
        new AccountService().sendWithFile(MainApplication.getApp(), uploadServerUrl, archiveFile,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (result instanceof String) {
                            String responseBody = (String) result;
                            try {
                                Gson gson = new GsonBuilder().create();
                                // Success only means the reply parses as UploadResult; none of its
                                // fields are read.
                                UploadResult uploadResponse = gson.fromJson(responseBody, UploadResult.class);
                                uploadCallback.onSuccess();
                            } catch (Exception e) {
                                uploadCallback.onFailure();
                            }
                        }
                    }
                    @Override
                    public void onFailure(String title, String result) {
                        uploadCallback.onFailure();
                    }
                });
    }

    /**
     * 文件转换方法：将字符串路径转换为File对象
     * @param dir 文件路径
     */
    public final File toFile(String dir) {
        // The path is wrapped as given; a relative path resolves against the process working
        // directory.
        return new File(dir);
    }
}
