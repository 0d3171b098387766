/*
 * Percent-decodes a string with URLDecoder after rebuilding it from its platform-default bytes
 * with a named charset; null or empty input, or an unsupported charset name, gives an empty
 * string.
 */
package app.net2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import app.util4.TextHelper;

/**
 * URL解码
 */
public class UrlDecoder {

    /**
     * Url解码
     * @param source
     * @return
     */
    public static String decode(String source){
        if (source == null || source.equals("")) {
            return "";
        }

        try {
            source = URLDecoder.decode(new String(source.getBytes(), TextHelper.lookupPair("", "")), TextHelper.lookupPair("", ""));
            return source;
        }catch(UnsupportedEncodingException e){
           return "";
        }
    }

}
