/*
 * RecyclerView holder that caches child views by id, so findViewById runs once per id. Its
 * chainable setters each fetch the view through that cache and return the holder.
 */
package holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项的 ViewHolder：按 id 取子控件（取过的会记下），设文字、图片、文字颜色与可见性。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Filled lazily by getView; it is public, so callers can also read it or seed entries
     * directly.
     */
    public final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id is stored as null, and get treats that like no entry, so that id is
            // searched again on the next call.
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the real view, or a
        // ClassCastException appears at the call site.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /** visible 为 false 时隐藏（GONE） */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
