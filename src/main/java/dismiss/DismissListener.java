/*
 * Single callback with no arguments, run when a dialog is dismissed.
 */
package dismiss;

/**
 * 弹窗关闭时的回调
 */
public interface DismissListener {
    void onDismiss();
}
