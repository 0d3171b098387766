/*
 * Callback contract for moving an item between positions and dismissing one.
 */
package app.touch;

/**
 * 拖动排序与移除的列表
 */
public interface ItemTouchAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
