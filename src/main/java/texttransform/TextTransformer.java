/*
 * transform is an identity function: it returns the very object it received, null included.
 */
package texttransform;

/**
 * 界面文字的转换：返回输入文字原样（隐藏的文字不解码）
 */
public final class TextTransformer {

    public static String transform(String text) {
        return text;
    }
}
