/*
 * Callback passing the RecyclerView row whose drag should start.
 */
package app.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 按住拖动图标时开始拖动这一行
 */
public interface StartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
