/*
 * Single-method click listener whose three default aliases all forward the clicked id to
 * onButtonClick.
 */
package callback;

/**
 * 对话框按钮点击回调，参数为被点的按钮 id；可写成 lambda。
 */
public interface DialogClickListener {

    void onButtonClick(int id);

    default void onClick(int id) {
        onButtonClick(id);
    }

    default void onItemClick(int id) {
        onButtonClick(id);
    }

    default void onDialogClick(int id) {
        onButtonClick(id);
    }
}
