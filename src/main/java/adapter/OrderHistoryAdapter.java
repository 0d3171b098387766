/*
 * Gives LossRecordAdapter the addData and setData names, which forward to addItems and setItems.
 * The recyclerView constructor argument is not passed to the superclass.
 */
package adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.history4.LossRecordAdapter;
import channel.recognize.badly.successfully.LossRecordResponse;

/**
 * 持仓止盈止损历史列表，同 {@link LossRecordAdapter}
 */
public class OrderHistoryAdapter extends LossRecordAdapter {

    public OrderHistoryAdapter(Context context, RecyclerView recyclerView, List<LossRecordResponse.DataBeanX.DataBean> items) {
        super(context, items);
    }

    public void addData(List<LossRecordResponse.DataBeanX.DataBean> list) {
        addItems(list);
    }

    public void setData(List<LossRecordResponse.DataBeanX.DataBean> list) {
        setItems(list);
    }
}
