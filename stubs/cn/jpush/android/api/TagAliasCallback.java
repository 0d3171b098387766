/*
 * Stand-in for the JPush SDK (cn.jpush, not served by the registry here): the callback of setting
 * an alias and tags; the stand-in service never calls it.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
