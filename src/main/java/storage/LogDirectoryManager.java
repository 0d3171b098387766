/*
 * init records the log path and creates the directory with any missing parents; an existing
 * directory is left as it is.
 */
package storage;

import java.io.File;

/**
 * 日志目录：启动时设定并建好，上传日志时读取
 */
public class LogDirectoryManager {

    public static String logDirectory = "";

    public static void init(String directory) {
        logDirectory = directory;
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
