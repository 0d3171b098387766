/*
 * Plugin filter driven by a JSON config. matchesKeyword checks a target string against a rule's
 * word list, and matchesStatus checks an HTTP error plugin's code against the rule's code list.
 * matchesKeyword also loads that code list into a field, so matchesStatus restricts anything only
 * after matchesKeyword has run on the same instance; before that the list is null and every runner
 * passes.
 */
package com.networkbench.agent.impl.plugin;

import strings.StringTable;

import com.networkbench.agent.impl.data.HttpErrorData;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.plugin.base.HttpErrorPlugin;
import com.networkbench.agent.impl.plugin.base.PluginRunner;

import org.json.JSONArray;
import org.json.JSONObject;

public class RuleFilter implements PluginFilter {
    private JSONObject config;
    private String keyword;
    /**
     * Set only by matchesKeyword; null means no status restriction.
     */
    private JSONArray codes;

    public RuleFilter(JSONObject config, String keyword) {
        this.config = config;
        this.keyword = keyword;
    }

    @Override
    public boolean matchesKeyword() {
        // A missing config, a missing rule object or an empty word list all accept. Any exception
        // rejects.
        try {
            if (this.config == null) {
                return true;
            }
            if (this.config.optJSONObject(StringTable.lookupPair("", "")) == null) {
                return true;
            }
            JSONObject rule = this.config.optJSONObject(StringTable.lookupPair("", ""));

            JSONArray words = rule.optJSONArray(StringTable.lookupPair("", ""));

            try {
                this.codes = rule.optJSONArray(StringTable.lookupPair("", ""));
            } catch (Throwable e) {
                AgentLog.error(StringTable.lookupPair("", "") + e.getMessage());
            }

            if (words == null || words.length() == 0) {
                return true;
            }

            String hostname = this.config.optString(StringTable.lookupPair("", ""));

            // A non-null keyword from the constructor replaces the string read from the config.
            if (this.keyword != null) {
                hostname = this.keyword;
            }

            // Matching is by substring. With target abc.def and words [xyz, def], the second word
            // matches and the result is true.
            for (int idx = 0; idx < words.length(); ++idx) {
                if (hostname.contains(words.optString(idx))) {
                    return true;
                }
            }
        } catch (Throwable e) {
            return false;
        }

        return false;
    }

    @Override
    public boolean matchesStatus(PluginRunner runner) {
        try {
            AgentLog.error(StringTable.lookupPair("", "") + runner.config.name());
            if (this.codes == null) {
                return true;
            }

            AgentLog.error(StringTable.lookupPair("", "") + this.codes.length());
            AgentLog.error(StringTable.lookupPair("", "") + this.codes.toString());

            // Runners that are not HttpErrorPlugin pass unconditionally.
            if (runner instanceof HttpErrorPlugin) {
                boolean flag = false;
                HttpErrorPlugin httpError = (HttpErrorPlugin) runner;
                HttpErrorData scene = httpError.getScene();

                AgentLog.error(StringTable.lookupPair("", "") + scene.getDescription());
                AgentLog.error(StringTable.lookupPair("", "") + scene.getErrorCode());
                // Every code is compared without stopping early, so with codes [404, 500] and
                // error code 500 the result is true. A non-numeric entry throws, and the catch
                // below then accepts, the opposite of matchesKeyword's failure result.
                for (int j = 0; j < this.codes.length(); ++j) {
                    int code = Integer.valueOf(this.codes.getString(j));
                    AgentLog.error(StringTable.lookupPair("", "") + code);
                    if (scene.getErrorCode() == code) {
                        flag = true;
                    }
                }
                return flag;
            }

        } catch (Throwable e) {
            e.printStackTrace();
            return true;
        }

        return true;
    }
}
