/*
 * BufferedOutputStream with one helper that copies a BufferedInput into it in 8192-byte chunks
 * until end of stream.
 */
package iostream;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 带缓冲的写入端
 */
public class BufferedOutput extends BufferedOutputStream {

    public BufferedOutput(OutputStream out) {
        super(out);
    }

    /** 把 source 剩下的内容全部写入，返回写入的字节数 */
    public long writeAll(BufferedInput source) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int len;
        while ((len = source.read(buffer)) != -1) {
            // Bytes may sit in this stream's buffer until flush or close; writeAll closes neither
            // stream and does not flush.
            write(buffer, 0, len);
            total += len;
        }
        return total;
    }
}
