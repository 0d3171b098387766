/*
 * Collects harvested user actions in the batch's arrays list under a size cap. addUserAction drops
 * long actions and, once the configured user action limit is reached, removes the oldest entry
 * before appending. Any exception is logged rather than thrown. add and addAction go straight to
 * the base addArray without these checks.
 */
package com.networkbench.agent.impl.data.action;

import app.util4.TextHelper;

import com.networkbench.agent.impl.data.batch.DataBatch;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.logging.AgentLog;

public class UserActionList extends DataBatch {

    public UserActionList() {
        this.header = TextHelper.lookupPair("", "");
        this.arrayKey = TextHelper.lookupPair("", "");
    }

    public void addUserAction(UserAction userAction) {
        try{
            //如果该actoin结束时间与开始时间的差值大于等于18000则不收集
            if(userAction.getDuration() >= 18000){
                return;
            }
            // Only one entry is removed per call before the new action is appended.
            if (arrays.size() >= Harvest.getInstance().getConfiguration().getUserActions()) {
                arrays.remove(0);
            }

            arrays.add(userAction);
        }catch (Throwable e){
            AgentLog.config(TextHelper.lookupPair("", "")+e);
        }
    }

    public void add(HarvestableArray action) {
        addArray(action);
    }

    public void addAction(ActionEvent actionEvent) {
        addArray(actionEvent);
    }
}
