/*
 * Callback receiving the holder of a clicked RecyclerView row.
 */
package app.widget;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {
	public void onItemClick(RecyclerView.ViewHolder itemView);
}
