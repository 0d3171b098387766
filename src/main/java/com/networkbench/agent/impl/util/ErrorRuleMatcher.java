/*
 * Decides whether a request's URL and status code fall under any rule in a JSON array; the first
 * rule whose URL test and status test both pass makes the answer true, and a null URL or array
 * gives false.
 */
package com.networkbench.agent.impl.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务器下发的“忽略错误”规则：每条规则给出 URL（子串或正则）和状态码（一个或逗号分隔的多个）
 */
public final class ErrorRuleMatcher {

    public static boolean matches(String url, int status, JSONArray rules) {
        if (url == null || rules == null) {
            return false;
        }
        for (int i = 0; i < rules.length(); i++) {
            JSONObject rule = rules.optJSONObject(i);
            // Entries that are not JSON objects are skipped; optString gives an empty string for a
            // missing field, and both helpers treat that as matching everything.
            if (rule != null && urlMatches(url, rule.optString("url")) && statusMatches(status, rule.optString("status"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean urlMatches(String url, String pattern) {
        // The substring test comes first; after that the pattern is tried as a regular expression
        // that must match the whole URL, and an invalid pattern throws PatternSyntaxException,
        // which is caught here as no match.
        if (pattern.isEmpty() || url.contains(pattern)) {
            return true;
        }
        try {
            return url.matches(pattern);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean statusMatches(int status, String codes) {
        if (codes.isEmpty()) {
            return true;
        }
        // Example: codes "404, 500" split into "404" and " 500"; after trimming, status 500
        // matches.
        for (String code : codes.split(",")) {
            if (code.trim().equals(String.valueOf(status))) {
                return true;
            }
        }
        return false;
    }

    private ErrorRuleMatcher() {
    }
}
