package listener;

import model.Order;

/**
 * 列表或弹窗中某一项被点击；item 可为 null。
 */
public interface ItemClickListener {
    void onItemClick(int position, Order item);
}
