/*
 * Signs raw bytes by decoding them as UTF-8 text and returning ApiClient's hex digest of that
 * text.
 */
package signature;

import java.nio.charset.StandardCharsets;

import account.ApiClient;

/**
 * 请求参数的签名：参数串的摘要（十六进制）。
 */
public class SignatureUtils {

    public static String sign(byte[] data) {
        return ApiClient.digestHex(new String(data, StandardCharsets.UTF_8));
    }
}
