package popup;

import android.widget.PopupWindow;

/**
 * 页面上的公共提示层
 */
public class PopWindow extends PopupWindow {
}
