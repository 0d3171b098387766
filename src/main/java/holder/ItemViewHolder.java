package holder;

import android.view.View;

/**
 * 列表项的 ViewHolder，同 {@link BaseViewHolder}。
 */
public class ItemViewHolder extends BaseViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
