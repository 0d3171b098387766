/*
 * RecyclerView adapter that holds a list and shows each item in one layout. onCreateViewHolder
 * inflates that layout, builds the holder by reflection over the subclass's generic arguments, and
 * routes whole-item clicks to onItemClickListener. onBindViewHolder passes each item to convert,
 * which by default forwards to bindItem. setNewData and its aliases replace the data, and addData
 * appends to it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import holder.BaseViewHolder;

/**
 * 列表适配器：每项用同一个布局 layoutResId，由子类在 convert（或 bindItem）中把数据填进 ViewHolder。
 * ViewHolder 的类型取自子类声明的泛型参数 VH。
 */
public abstract class BaseListAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(BaseListAdapter adapter, View view, int position);

        /**
         * Default just forwards to onItemClick, so implementers only need the abstract method.
         */
        default void onItemClicked(BaseListAdapter adapter, View view, int position) {
            onItemClick(adapter, view, position);
        }
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseListAdapter adapter, View view, int position);
    }

    public final int layoutResId;
    public List<T> data;
    public Context context;
    public OnItemClickListener onItemClickListener;
    public OnItemChildClickListener onItemChildClickListener;

    public BaseListAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseListAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes an empty one, so getItemCount and getItem never meet null.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public void convert(@NonNull VH holder, T item) {
        bindItem(holder, item);
    }

    public void bindItem(@NonNull VH holder, T item) {
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing, so convert and bindItem must
        // accept a null item.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** 换成新的数据并刷新 */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        setNewData(data);
    }

    public void setItems(List<T> data) {
        setNewData(data);
    }

    /** 在末尾加上数据 */
    public void addData(List<T> newData) {
        // start is taken before addAll so the inserted range is reported correctly, e.g. 3 items
        // added to 5 gives positions 5 to 7. newData must not be null.
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reset on each holder creation to the context of the current parent.
        context = parent.getContext();
        final VH holder = createHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time because holders are reused; NO_POSITION means the
                // item is no longer in the adapter.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseListAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    /** 按 layoutResId 建一项，ViewHolder 为泛型参数 VH 的实例 */
    @SuppressWarnings("unchecked")
    public VH createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // Walks from the concrete class up to, but not including, BaseListAdapter. For example,
        // class A extends BaseListAdapter<String, MyHolder> yields MyHolder.
        for (Class<?> c = getClass(); c != null && c != BaseListAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    // The first type argument that is a BaseViewHolder subclass is used; item type
                    // arguments are skipped.
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        try {
                            // Needs a public constructor that takes a single View.
                            return (VH) ((Class<?>) arg).getConstructor(View.class).newInstance(view);
                        } catch (Exception e) {
                            // A reflection failure stops scanning this class's arguments, and the
                            // walk continues with the superclass.
                            break;
                        }
                    }
                }
            }
        }
        // Used when no holder class resolves or every construction attempt fails.
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Goes through getItem, so a position past the data end binds null.
        convert(holder, getItem(position));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public OnItemClickListener getItemClickListener() {
        return onItemClickListener;
    }

    public OnItemClickListener getListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }
}
