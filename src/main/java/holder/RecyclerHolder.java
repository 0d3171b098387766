/*
 * Unlike BaseViewHolder, nothing is cached and hiding uses INVISIBLE, so a hidden child keeps its
 * layout space.
 */
package holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表的一行，按 id 设置子控件显示与否
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {

    public RecyclerHolder(View view) {
        super(view);
    }

    public RecyclerHolder setVisible(int viewId, boolean visible) {
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }
}
