package z5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import holder.BaseViewHolder;

/**
 * 列表项的 ViewHolder：按 id 取子控件，设文字、图片、文字颜色
 */
public class b_2 extends BaseViewHolder {

    public b_2(View view) {
        super(view);
    }

    public <T extends View> T c(int viewId) {
        return itemView.findViewById(viewId);
    }

    public b_2 g(int viewId, CharSequence text) {
        TextView view = c(viewId);
        view.setText(text);
        return this;
    }

    public b_2 f(int viewId, int imageResId) {
        ImageView view = c(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public b_2 h(int viewId, int textColor) {
        TextView view = c(viewId);
        view.setTextColor(textColor);
        return this;
    }
}
