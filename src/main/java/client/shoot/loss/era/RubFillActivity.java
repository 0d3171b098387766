/*
 * Activity for editing a product list through OptionalItemAdapter: rows can be checked, removed
 * and reordered by dragging. The adapter's drag listener and the ItemTouchHelper's move callback
 * refer to each other, so both are built in initLayoutView before the list is attached. Selection
 * changes keep the delete button and the select-all box in step. finish saves the list through the
 * adapter when the adapter exists.
 */
package client.shoot.loss.era;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.optional.ItemTouchCallback;
import app.optional.OptionalItemAdapter;
import app.util4.TextHelper;
import app.widget.StartDragListener;
import base.BaseActivity;
import hyh.ph.bn.R;
import listener.DialogClickListener;

/**
 * 编辑自选页：自选产品可勾选、全选、删除、置顶与拖动排序，离开时保存
 */
public class RubFillActivity extends BaseActivity {
    public OptionalItemAdapter adapter;
    public ItemTouchHelper touchHelper;
    public CheckBox selectAllBox;
    public Button deleteButton;

    @Override
    public int getLayoutView() {
        return R.layout.activity_optional_edit;
    }

    @Override
    public void initLayoutView() {
        RecyclerView productList = findViewById(R.id.product_list);
        selectAllBox = findViewById(R.id.select_all);
        deleteButton = findViewById(R.id.delete_btn);
        adapter = new OptionalItemAdapter(this, new StartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                // touchHelper is assigned a few lines below; this listener reads it only when a
                // drag starts, which happens after initLayoutView has finished.
                touchHelper.startDrag(viewHolder);
            }
        });
        adapter.setSelectionListener(new OptionalItemAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(int total) {
                deleteButton.setEnabled(total > 0);
                // Select-all is checked only when at least one row exists and every row is
                // selected, so an empty list leaves it unchecked.
                selectAllBox.setChecked(total > 0 && total == adapter.getItemCount());
            }
        });
        touchHelper = new ItemTouchHelper(new ItemTouchCallback() {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
                // Moves are passed to the adapter by adapter position, and the adapter's boolean
                // is returned as the move result.
                return adapter.onItemMove(src.getAdapterPosition(), target.getAdapterPosition());
            }
        });
        productList.setLayoutManager(new LinearLayoutManager(this));
        productList.setAdapter(adapter);
        touchHelper.attachToRecyclerView(productList);
        // Clicks on both views are handled in onClick below.
        selectAllBox.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // The title text comes from an intent extra whose key is produced by
        // TextHelper.lookupPair.
        mTitleBar.setAppTitle(getIntent().getStringExtra(TextHelper.lookupPair("", "")));
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                // Only the left title button is handled; it closes the page through finish, which
                // saves the list.
                if (buttonId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initViewData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_all) {
            // A CheckBox toggles itself before its click listener runs, so isChecked already holds
            // the new state.
            adapter.setAllChecked(selectAllBox.isChecked());
            deleteButton.setEnabled(adapter.countSelected() > 0);
        } else if (v.getId() == R.id.delete_btn) {
            adapter.removeSelected();
            // After removal both controls are reset directly rather than recounted from the
            // adapter.
            deleteButton.setEnabled(false);
            selectAllBox.setChecked(false);
        }
    }

    @Override
    public void finish() {
        // adapter is null if finish runs before initLayoutView; saving is skipped in that case.
        if (adapter != null) {
            adapter.saveList(true);
        }
        super.finish();
    }
}
