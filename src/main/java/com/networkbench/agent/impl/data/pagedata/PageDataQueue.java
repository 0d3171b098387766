/*
 * A bounded batch of harvestable rows whose capacity is the UI page limit in the harvest
 * configuration. When the batch would grow past that limit, the oldest row is dropped before the
 * new one is appended.
 */
package com.networkbench.agent.impl.data.pagedata;

import com.networkbench.agent.impl.data.batch.DataBatch;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.logging.LogHelper;

import java.util.List;

import app.util4.TextHelper;

public class PageDataQueue extends DataBatch {

    public PageDataQueue() {
        this.arrayKey = TextHelper.lookupPair("", "");
        this.header = TextHelper.lookupPair("", "");
    }

    public void addArrays(List<HarvestableArray> arrays) {
        // If the whole list fits, it is appended in one step. Otherwise each item goes through
        // addArray, so old rows are evicted one by one. Example: limit 5, 4 held, 3 added gives 5,
        // then 5, then 5 rows, with the two oldest removed.
        if (wouldOverflow(arrays.size())) {
            for (HarvestableArray item : arrays) {
                addArray(item);
            }
        } else {
            this.arrays.addAll(arrays);
        }
    }

    @Override
    public void addArray(HarvestableArray input) {
        try {
            // Only one row is removed per add, so a queue that is already over the limit stays
            // over it.
            if (wouldOverflow(1)) {
                this.arrays.remove(0);
            }
            this.arrays.add(input);

        } catch (Throwable e) {
            LogHelper.config(TextHelper.lookupPair("", "") + e);
        }
    }

    private boolean wouldOverflow(int grow) {
        int next = this.arrays.size() + grow;
        // The test is strict: with a limit of 5, holding exactly 5 rows is allowed.
        return next > Harvest.getInstance().getConfiguration().getUiPages();
    }

    public int getHeader() {
        return this.arrays.size();
    }

}
