/*
 * Batch container whose constructor fills the inherited header and arrayKey with looked-up strings
 * used when the batch is serialized.
 */
package com.networkbench.agent.impl.data.action;

import com.networkbench.agent.impl.data.batch.DataBatch;

import app.util4.TextHelper;

public class ActionDefaults extends DataBatch {

    public ActionDefaults() {
        header = TextHelper.lookupPair("", "");
        arrayKey = TextHelper.lookupPair("", "");
    }
}
