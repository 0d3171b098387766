/*
 * BufferedInputStream with the default buffer size and no added behavior.
 */
package iostream;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * 带缓冲的读取端
 */
public class BufferedInput extends BufferedInputStream {

    public BufferedInput(InputStream in) {
        super(in);
    }
}
