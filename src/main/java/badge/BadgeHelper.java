/*
 * Writes a count into a badge TextView. A null view is ignored, zero or negative counts hide it,
 * and otherwise it becomes visible, with 100 shown as "99+".
 */
package badge;

import android.view.View;
import android.widget.TextView;

/**
 * 未读数角标：超过 99 显示 99+
 */
public class BadgeHelper {

    public static void showCount(int count, TextView view) {
        if (view == null) {
            return;
        }
        if (count <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(count > 99 ? "99+" : String.valueOf(count));
        view.setVisibility(View.VISIBLE);
    }
}
