/*
 * Turns a string into its UTF-8 byte array; a null text throws NullPointerException.
 */
package encoding;

import java.nio.charset.StandardCharsets;

public final class TextEncoder {

    /** 返回输入文本原样的字节（UTF-8）；flags 不改变结果。 */
    public static byte[] decode(String text, int flags) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
