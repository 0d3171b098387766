/*
 * One-method callback for moving a list item from one position to another.
 */
package app.touch;

/**
 * 支持拖拽排序的列表适配器。
 */
public interface ItemMoveAdapter {

    void onItemMove(int fromPosition, int toPosition);
}
