/*
 * A page context whose name, path, source and message are all fixed looked-up strings, with no
 * index (-1 is passed to the parent).
 */
package com.networkbench.agent.impl.data.pagedata;

import app.util4.TextHelper;

public class DefaultPageData extends BasePageData {

    private static final String defaultName = TextHelper.lookupPair("", "");
    private static final String defaultType = TextHelper.lookupPair("", "");
    private static final String defaultUrl = TextHelper.lookupPair("", "");
    private static final String defaultKey = TextHelper.lookupPair("", "");

    public DefaultPageData() {
        super(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""),
                TextHelper.lookupPair("", ""), -1);
        // Replaces the empty message that the parent constructor set.
        message = TextHelper.lookupPair("", "");
    }


}
