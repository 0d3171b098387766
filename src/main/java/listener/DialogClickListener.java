/*
 * Also extends callback.DialogClickListener. Every default forwards along one ring, so an
 * implementation must override at least one method; with none overridden, any call loops until the
 * stack overflows.
 */
package listener;

/**
 * 对话框按钮点击回调，参数为被点的按钮或选项。
 * 各方法依次转给下一个，最后回到 onClick：实现其中任意一个即可收到每一种调用。
 */
public interface DialogClickListener extends callback.DialogClickListener {

    default void onClick(int id) {
        onButtonClick(id);
    }

    default void onButtonClick(int id) {
        onBtnClick(id);
    }

    default void onBtnClick(int id) {
        onSelect(id);
    }

    default void onSelect(int id) {
        onDialogClick(id);
    }

    default void onDialogClick(int id) {
        onDialogButtonClick(id);
    }

    default void onDialogButtonClick(int id) {
        onItemClick(id);
    }

    default void onItemClick(int id) {
        onTitleButtonClick(id);
    }

    default void onTitleButtonClick(int id) {
        onConfirm(id);
    }

    /**
     * Closes the ring by calling onClick again.
     */
    default void onConfirm(int id) {
        onClick(id);
    }
}
