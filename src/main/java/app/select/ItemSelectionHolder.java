package app.select;

/**
 * 拖拽时可被选中的列表项。
 */
public interface ItemSelectionHolder {

    /** 开始拖拽时 */
    void onItemSelected();

    /** 拖拽结束时 */
    void onItemClear();
}
