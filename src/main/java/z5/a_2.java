package z5;

import java.util.List;

import adapter.BaseListAdapter;

/**
 * 列表适配器：每项用 layoutResId 布局，由子类在 k 中把数据填进 ViewHolder
 */
public abstract class a_2<T, VH extends b_2> extends BaseListAdapter<T, VH> {

    public a_2(int layoutResId) {
        super(layoutResId, null);
    }

    public a_2(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(VH holder, T item) {
        k(holder, item);
    }

    public abstract void k(VH holder, T item);

    /** 换成新的数据并刷新 */
    public void L(List<T> data) {
        setNewData(data);
    }
}
