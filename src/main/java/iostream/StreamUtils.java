/*
 * Factory helpers for plain file streams, which throw FileNotFoundException when the file cannot
 * be opened, and for buffering wrappers. Callers own every returned stream and must close it.
 * bufferSource(openSource(file)) yields the BufferedInput that BufferedOutput.writeAll reads.
 */
package iostream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 打开文件读写并加上缓冲
 */
public class StreamUtils {

    public static InputStream openSource(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public static OutputStream openSink(File file) throws FileNotFoundException {
        return new FileOutputStream(file);
    }

    public static BufferedInput bufferSource(InputStream in) {
        return new BufferedInput(in);
    }

    public static BufferedOutput bufferSink(OutputStream out) {
        return new BufferedOutput(out);
    }
}
