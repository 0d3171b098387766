/*
 * Zips the regular files directly inside one directory into zipPath, one entry per file, named by
 * file name only. Subdirectories are skipped, not recursed into, and any exception makes pack
 * return false.
 */
package archive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 把目录中的文件打成 zip 压缩包
 */
public class ArchiveUtils {

    /** 打包 dir 下的文件到 zipPath，成功返回 true */
    public static boolean pack(String dir, String zipPath) {
        File[] files = new File(dir).listFiles();
        // listFiles gives null when dir is missing or not a directory. An empty directory still
        // writes an empty zip and returns true.
        if (files == null) {
            return false;
        }
        byte[] buffer = new byte[8192];
        // try-with-resources closes the stream and finishes the archive; after an exception, a
        // partly written file stays at zipPath.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        zip.write(buffer, 0, len);
                    }
                }
                zip.closeEntry();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
