/*
 * Shows a bottom-sheet grid of K-chart type choices and reports the chosen index to an
 * ItemClickListener. The constructor seeds the selected index from the user's stored chart type.
 * setupContent loads the type names, attaches ChartTypeAdapter and wires the Cancel and Confirm
 * buttons. The adapter and its view holders read and write the dialog's selected field. A tap on a
 * grid item updates that field, dismisses the dialog and notifies the listener, while Confirm
 * reports whatever is currently selected.
 */
package app.chart.typepicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import session.AccountManager;
import click.ClickGuard;
import app.core.MainApplication;
import screen.ScreenUtils;
import app.image2.ImageLoader;
import listener.ItemClickListener;
import app.theme.ThemeDrawables;
import app.widget.image.ItemImageView;
import app.widget.text.TitleTextView;
import bottomsheet.BottomDialog;

import hyh.ph.bn.R;

public class ChartKTypeDialog extends BottomDialog {
    /**
     * Index into chartTypes of the highlighted type. It is set from the stored user property here
     * and in refreshSelection, and changed locally only by an item tap; this class never writes it
     * back to AccountManager, so Cancel leaves the stored value alone.
     */
    public int selected = 0;

    public RecyclerView.Adapter adapter;
    public RecyclerView typeList;
    public String[] chartTypes;
    public ItemClickListener listener;

    public ChartKTypeDialog(Context context, ItemClickListener listener) {
        super(context);

        this.listener = listener;

        selected = AccountManager.getInstance().getUserProperties().getChartKType();
    }

    @Override
    public void initLayout() {
        this.layoutRes = R.layout.dialog_chart_k_type;
    }

    @Override
    public void setupContent(View view) {
        // Loaded before the adapter is attached, so getItemCount sees the array; while chartTypes
        // is still null the grid reports 0 items.
        chartTypes = MainApplication.getAppArrayString(R.array.chart_k_types);

        this.typeList = (RecyclerView) view.findViewById(R.id.pop_list);
        this.adapter = new ChartTypeAdapter(activity);
        this.typeList.setAdapter(adapter);
        // With three columns, positions 0–2 fill the first row, 3–5 the second, and so on.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        this.typeList.setLayoutManager(layoutManager);

        View cancelBtn = view.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        View okBtn = view.findViewById(R.id.btn_confirm);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that comes too soon after the previous one is dropped, so the listener
                // cannot fire twice from one double tap.
                if (ClickGuard.isFastDoubleClick())
                    return;

                // The dialog is dismissed before the listener runs, so a listener that reopens or
                // refreshes the dialog sees it closed.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(selected, null);
                }
            }
        });
    }

    /**
     * Re-reads the stored type and redraws every item, so highlights and "_p" icons follow a value
     * changed elsewhere; before setupContent the adapter is null and only the field changes.
     */
    public void refreshSelection() {
        selected = AccountManager.getInstance().getUserProperties().getChartKType();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public class ChartTypeAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;

        public ChartTypeAdapter(Activity context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Returns null for out-of-range indexes; onBindViewHolder only asks for positions below
         * getItemCount, so it always receives a name there.
         */
        public String getTypeName(int index) {
            if (index >= 0 && index < chartTypes.length) {
                return chartTypes[index];
            }

            return null;
        }

        // Picks the icon for a chart type; the "_p" variant marks the selected item.
        public final Bitmap createIcon(String type, int index) {
            // Icon edge in pixels is 44 density-independent units, e.g. density 3.0 gives 132 px.
            int w = (int) (ScreenUtils.getInstance().getDensity(MainApplication.getApp()) * 44);
            // Types are matched by their localized display strings, so chart_k_types must contain
            // the same text as these three string resources. For example, with selected 1 and the
            // bar string at index 1, the result is theme_chart_type_line2_p.
            if (type.equals(MainApplication.getAppString(R.string.chart_k_type_candlestick))) {
                if (selected == index) {
                    return ImageLoader.loadScaledBitmap(MainApplication.getApp(), ThemeDrawables.theme_chart_type_k_p, w);
                } else {
                    return ImageLoader.loadScaledBitmap(MainApplication.getApp(), ThemeDrawables.theme_chart_type_k, w);
                }
            } else if (type.equals(MainApplication.getAppString(R.string.chart_k_type_bar))) {
                if (selected == index) {
                    return ImageLoader.loadScaledBitmap(MainApplication.getApp(), ThemeDrawables.theme_chart_type_line2_p, w);
                } else {
                    return ImageLoader.loadScaledBitmap(MainApplication.getApp(), ThemeDrawables.theme_chart_type_line2, w);
                }
            } else if (type.equals(MainApplication.getAppString(R.string.chart_k_type_line))) {
                if (selected == index) {
                    return ImageLoader.loadScaledBitmap(MainApplication.getApp(), ThemeDrawables.theme_chart_type_line_p, w);
                } else {
                    return ImageLoader.loadScaledBitmap(MainApplication.getApp(), ThemeDrawables.theme_chart_type_line, w);
                }
            } else {
                // Any name matching none of the three strings gets the selected candlestick icon,
                // whether or not it is selected.
                return ImageLoader.loadScaledBitmap(MainApplication.getApp(), ThemeDrawables.theme_chart_type_k_p, w);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.list_item_chart_dialog, parent, false);

            return new TypeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TypeViewHolder realHolder = (TypeViewHolder) holder;

            String type = getTypeName(position);

            // If the item layout has no item_title view, binding is skipped entirely, leaving a
            // recycled holder's old state in place.
            if (realHolder.titleView != null) {
                if (selected == position) {
                    realHolder.titleView.setSelected(true);
                    realHolder.titleLayout.setSelected(true);
                    realHolder.imageView.setSelected(true);
                } else {
                    realHolder.titleView.setSelected(false);
                    realHolder.titleLayout.setSelected(false);
                    realHolder.imageView.setSelected(false);
                }

                realHolder.titleView.setText(type);
                realHolder.imageView.setImageBitmap(createIcon(type, position));
                // The position is stored on the title so the holder's click handler reads the
                // index of the item currently bound, since holders are reused for other positions.
                realHolder.titleView.setTag(position);
            }
        }

        @Override
        public int getItemCount() {
            return (chartTypes != null ? chartTypes.length : 0);
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, which is sufficient because the list comes from a fixed array.
            return position;
        }

        public class TypeViewHolder extends RecyclerView.ViewHolder {
            public View titleLayout;
            public ItemImageView imageView;
            public TitleTextView titleView;

            public TypeViewHolder(View itemView) {
                super(itemView);

                this.titleLayout = itemView.findViewById(R.id.item_title_layout);
                this.imageView = (ItemImageView) itemView.findViewById(R.id.item_image);
                this.titleView = (TitleTextView) itemView.findViewById(R.id.item_title);

                // The whole item_layout area receives taps, not only the title or the image.
                View view = itemView.findViewById(R.id.item_layout);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(v);
                    }
                });
            }

            public void onItemClick(View view) {
                if (ClickGuard.isFastDoubleClick())
                    return;

                // With no listener, a tap does nothing at all, and selected is not updated either.
                if (listener != null) {
                    int index = (Integer) titleView.getTag();
                    ChartKTypeDialog.this.selected = index;
                    dismiss();
                    listener.onItemClick(ChartKTypeDialog.this.selected, null);
                }
            }
        }
    }
}
