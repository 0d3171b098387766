/*
 * Base adapter that inflates one subclass-given layout per item and routes binding to the subclass
 * hooks bindItem or bindItemPayload. RecyclerView calls the three-argument onBindViewHolder, which
 * sets the binding flag for the duration of the bind. notifyIfNotBinding reads that flag and skips
 * notifyDataSetChanged, which RecyclerView rejects while it is laying out or binding.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import state.ItemStateHelper;
import app.util4.TextHelper;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

    // 布局填充器
    public LayoutInflater inflater;

    // 资源管理器
    public Resources resources;

    // 宿主Activity
    public BaseActivity host;

    // RecyclerView
    public RecyclerView recyclerView;

    // 是否正在绑定数据
    public boolean binding = false;

    public DecimalFormat decimalFormat;
    public boolean formatEnabled;

    public boolean resetOnBind;

    public ItemStateHelper stateHelper;

    /**
     * The context is cast to BaseActivity, so any other Context throws ClassCastException. The
     * number pattern is applied once here from a decoded string.
     */
    public BaseRecyclerAdapter(Context context, RecyclerView recyclerView) {
        this.decimalFormat = new DecimalFormat();
        this.formatEnabled = true;
        this.host = (BaseActivity) context;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        this.stateHelper = new ItemStateHelper();
        this.binding = false;
        this.resetOnBind = false;
        this.recyclerView = recyclerView;
        this.decimalFormat.applyPattern(TextHelper.decode("", ""));
    }

    public abstract void initItems();

    /**
     * 获取列表项布局ID
     */
    public abstract int getItemLayoutId();

    /**
     * 创建ViewHolder
     */
    public abstract RecyclerView.ViewHolder createItemViewHolder(View view, int position);

    @Override
    public long getItemId(int index) {
        // The id is the position, so an item's id changes whenever it moves.
        return index;
    }

    /**
     * 执行绑定
     */
    public abstract void bindItem(RecyclerView.ViewHolder holder, int index);

    public abstract void bindItemPayload(RecyclerView.ViewHolder holder, List payloads);

    public void onItemClick(int index) {
    }

    /**
     * 绑定过程中不执行notifyDataSetChanged
     */
    public void notifyIfNotBinding() {
        if (!binding) {
            notifyDataSetChanged();
        }
    }

    public void onItemSelected(int index) {

    }

    public void onItemsChecked(ArrayList<Integer> counts) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is passed as createItemViewHolder's position argument. attachToRoot is
        // false because RecyclerView adds the view itself.
        return createItemViewHolder(inflater.inflate(getItemLayoutId(), parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        // Reached from the payload overload when no payloads are given, making bindItem the full
        // rebind.
        bindItem(holder, index);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index, List payloads) {
        binding = true;
        // Empty payloads mean a full rebind; otherwise only the partial update in bindItemPayload
        // runs.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, index);
        } else {
            bindItemPayload(holder, payloads);
        }
        binding = false;
    }

}
