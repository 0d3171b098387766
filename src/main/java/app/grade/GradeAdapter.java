/*
 * Fills a RecyclerView with eight fixed menu rows whose icons and title strings depend on an
 * integer grade, and opens a dialog when a row is tapped. loadMenuItems rebuilds the shared
 * OrderList from the grade, bindItem copies one Order into a GradeItemHolder through showItem, and
 * a tap goes from the holder's listener through getItem and handleItemClick to showDialog. The
 * constructor and setGrade are the two places that rebuild the list, and both set grade first
 * because the rebuild reads it.
 */
package app.grade;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import channel.detail.where.job.LegitimateTo;

import orders.OrderList;

import app.core.MainApplication;

import ui.dialog.CommonFixDialog;

import hyh.ph.bn.R;

import app.image2.ImageLoader;

import java.util.List;

import model.Order;

import app.theme.ThemeColors;

import app.ui.BaseRecyclerAdapter;

import app.util4.TextHelper;

/**
 * Each row is an Order used as a keyed store: icons, title resources and a selected flag are
 * written and read with keys from TextHelper.lookupPair.
 */
public class GradeAdapter extends BaseRecyclerAdapter{
    /**
     * Kept so showDialog can build a dialog; when it is null, taps do nothing.
     */
    public Context context;
    /**
     * Only its sign matters: below zero, zero, and above zero choose among three sets of rows.
     */
    public int grade;

    /**
     * The order of steps matters: grade must be stored before loadMenuItems runs, because the
     * rebuild branches on it.
     */
    public GradeAdapter(Context context, RecyclerView recyclerView, int grade) {
        super(context, recyclerView);

        this.context = context;
        this.grade = grade;

        loadMenuItems();
    }

    @Override
    public int getItemCount() {
        // menuItems stays null until loadMenuItems runs after super(...), so a count asked for
        // before that point is 0 instead of a NullPointerException. Once loaded, every grade
        // branch adds eight rows, so the count is 8.
        return menuItems == null ? 0 : menuItems.size();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // A null item leaves the holder untouched, so a recycled view keeps whatever it showed
        // before.
        Order item = getItem(position);
        GradeItemHolder viewHolder = (GradeItemHolder) holder;
        if (item != null) {
            // Holders are reused across positions, so the tag is rewritten on every bind, and the
            // click listener reads it to find the row currently shown.
            viewHolder.itemView.setTag(position);
            showItem(viewHolder, item);
        }
    }

    /**
     * Returns null for an index outside 0..size-1 or for a null entry, so callers check for null
     * instead of catching an exception; for example, with 8 rows, index 8 or -1 gives null.
     */
    public Order getItem(int index) {
        if (index < 0 || index >= menuItems.size() ||
                menuItems == null || menuItems.get(index) == null)
            return null;
        else
            return menuItems.get(index);
    }

    /**
     * Shared by every method here: loadMenuItems owns its contents, and getItemCount, getItem and
     * the click path only read it.
     */
    public OrderList menuItems;

    // Menu entries differ by grade: below 0, exactly 0, or above 0.
    public final void loadMenuItems() {
        // Creates the list once and then reuses that same instance, so repeated calls from
        // setGrade do not replace the object other code may hold.
        if (menuItems == null)
            menuItems = new OrderList();

        // Clearing first keeps the count at eight after any number of rebuilds instead of
        // appending eight more each time.
        menuItems.clear();

        // With grade -1, this branch runs and every row gets both a gray icon and a normal icon,
        // using the mini title and description strings.
        if (grade<0){
            // Each row gets two icon writes, two title writes and a selected flag set to true, in
            // that order, before it is appended; the row's place in the list comes from the order
            // of the add calls.
            Order item1 = new Order();
            item1.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_order_open_gray);
            item1.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_order_open);
            item1.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_mini_1);
            item1.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_mini_desc_1);
            item1.putSelected(TextHelper.lookupPair("", ""),
                    true);
            menuItems.add(item1);

            Order item2 = new Order();
            item2.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_week_gray);
            item2.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_week);
            item2.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_mini_2);
            item2.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_mini_desc_2);
            item2.putSelected(TextHelper.lookupPair("", ""),
                    true);
            menuItems.add(item2);

            Order item3 = new Order();
            item3.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_updrade_gray);
            item3.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_updrade);
            item3.putTitleRes(TextHelper.lookupPair("", ""), R.string.grade_menu_title_mini_3);
            item3.putTitleRes(TextHelper.lookupPair("", ""), R.string.grade_menu_title_mini_desc_3);
            item3.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item3);

            Order item4 = new Order();
            item4.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_hold_level_gray);
            item4.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_hold_level);
            item4.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_mini_4);
            item4.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_mini_desc_4);
            item4.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item4);

            Order item5 = new Order();
            item5.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_upgrade_coupon_gray);
            item5.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_upgrade_coupon);
            item5.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_mini_5);
            item5.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_mini_desc_5);
            item5.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item5);

            Order item6 = new Order();
            item6.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_birth_gray);
            item6.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_birth);
            item6.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_mini_6);
            item6.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_mini_desc_6);
            item6.putSelected(TextHelper.lookupPair("", ""),
                    true);
            menuItems.add(item6);

            Order item7 = new Order();
            item7.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_interest_gray);
            item7.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_interest);
            item7.putTitleRes(TextHelper.lookupPair("", ""), R.string.grade_menu_title_mini_7);
            item7.putTitleRes(TextHelper.lookupPair("", ""), R.string.grade_menu_title_mini_desc_7);
            item7.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item7);

            Order item8 = new Order();
            item8.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_coupon_gray);
            item8.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_coupon);
            item8.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_mini_8);
            item8.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_mini_desc_8);
            item8.putSelected(TextHelper.lookupPair("", ""),true);
            menuItems.add(item8);

        }else if (grade==0){
            // With grade 0, the std strings are used; only rows 1 and 7 get both a gray and a
            // normal icon, and the other rows write the same icon twice.
            Order item1 = new Order();
            item1.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_order_open_gray);
            item1.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_order_open);
            item1.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_std_1);
            item1.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_std_desc_1);
            item1.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item1);

            Order item2 = new Order();
            item2.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_week);
            item2.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_week);
            item2.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_std_2);
            item2.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_std_desc_2);
            item2.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item2);

            Order item3 = new Order();
            item3.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_updrade);
            item3.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_updrade);
            item3.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_std_3);
            item3.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_std_desc_3);
            item3.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item3);

            Order item4 = new Order();
            item4.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_hold_level);
            item4.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_hold_level);
            item4.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_std_4);
            item4.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_std_desc_4);
            item4.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item4);

            Order item5 = new Order();
            item5.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_upgrade_coupon);
            item5.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_upgrade_coupon);
            item5.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_std_5);
            item5.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_std_desc_5);
            item5.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item5);

            Order item6 = new Order();
            item6.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_birth);
            item6.putIconRes(TextHelper.lookupPair("", ""), LegitimateTo.lk_grade_birth);
            item6.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_std_6);
            item6.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_std_desc_6);
            item6.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item6);

            Order item7 = new Order();
            item7.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_interest_gray);
            item7.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_interest);
            item7.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_std_7);
            item7.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_std_desc_7);
            item7.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item7);

            Order item8 = new Order();
            item8.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_coupon);
            item8.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_coupon);
            item8.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_std_8);
            item8.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_std_desc_8);
            item8.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item8);
        }else{
            // Any grade above 0, such as 5, reaches this branch; it uses the vip strings and
            // writes the same non-gray icon twice for every row.
            Order item1 = new Order();
            item1.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_order_open);
            item1.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_order_open);
            item1.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_vip_1);
            item1.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_vip_desc_1);
            item1.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item1);

            Order item2 = new Order();
            item2.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_week);
            item2.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_week);
            item2.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_vip_2);
            item2.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_vip_desc_2);
            item2.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item2);

            Order item3 = new Order();
            item3.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_updrade);
            item3.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_updrade);
            item3.putTitleRes(TextHelper.lookupPair("", ""), R.string.grade_menu_title_vip_3);
            item3.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_vip_desc_3);
            item3.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item3);

            Order item4 = new Order();
            item4.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_hold_level);
            item4.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_hold_level);
            item4.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_vip_4);
            item4.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_vip_desc_4);
            item4.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item4);

            Order item5 = new Order();
            item5.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_upgrade_coupon);
            item5.putIconRes(TextHelper.lookupPair("", ""), LegitimateTo.lk_grade_upgrade_coupon);
            item5.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_vip_5);
            item5.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_vip_desc_5);
            item5.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item5);

            Order item6 = new Order();
            item6.putIconRes(TextHelper.lookupPair("", ""), LegitimateTo.lk_grade_birth);
            item6.putIconRes(TextHelper.lookupPair("", ""), LegitimateTo.lk_grade_birth);
            item6.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_vip_6);
            item6.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_vip_desc_6);
            item6.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item6);

            Order item7 = new Order();
            item7.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_interest);
            item7.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_interest);
            item7.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_vip_7);
            item7.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_vip_desc_7);
            item7.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item7);

            Order item8 = new Order();
            item8.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_coupon);
            item8.putIconRes(TextHelper.lookupPair("", ""),
                    LegitimateTo.lk_grade_coupon);
            item8.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_vip_8);
            item8.putTitleRes(TextHelper.lookupPair("", ""),
                    R.string.grade_menu_title_vip_desc_8);
            item8.putSelected(TextHelper.lookupPair("", ""), true);
            menuItems.add(item8);
        }
    }

    /**
     * Use this to change the grade after construction; assigning the field directly would leave
     * the rows built for the old grade.
     */
    public void setGrade(int grade) {
        this.grade = grade;
        loadMenuItems();
        // Called only after the list is rebuilt, so any refresh it starts sees the new eight rows.
        notifyIfNotBinding();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View view, int viewType) {
        return new GradeItemHolder(view);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_account_grade_view;
    }

    @Override
    public void initItems() {

    }

    @Override
    public void bindItemPayload(RecyclerView.ViewHolder holder, List payloads) {

    }

    /**
     * Non-static, so its click listener can reach the enclosing adapter's getItem and pass
     * GradeAdapter.this along.
     */
    public class GradeItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public GradeItemHolder(final View itemView) {
            super(itemView);

            // Both ids must exist in item_account_grade_view, or these fields are null and
            // showItem fails when it sets text or an image.
            icon = itemView.findViewById(R.id.item_icon);
            title = itemView.findViewById(R.id.item_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the position stored by bindItem. Looking the row up again
                    // through getItem means a stale or out-of-range index yields null and the tap
                    // is ignored.
                    int index = (int) itemView.getTag();
                    Order item = getItem(index);
                    if (item != null) {
                        handleItemClick(GradeAdapter.this, item);
                    }

                }
            });
        }
    }

    /**
     * Holds the most recently built dialog; each tap replaces the reference with a new dialog.
     */
    public CommonFixDialog dialog;
    public final void showDialog(Order order){
        if (context!=null){
            // The icon path and both strings come from the tapped Order through the same keyed
            // getters showItem uses, and the string resource ids are turned into text with
            // MainApplication.getAppString before the dialog is built.
            dialog = new CommonFixDialog(context,
                    order.getIconPath(TextHelper.lookupPair("", "")),
                    MainApplication.getAppString(order.getTitleRes(TextHelper.lookupPair("", ""))),
                    MainApplication.getAppString(order.getTitleRes(TextHelper.lookupPair("", ""))),
                    R.layout.dialog_common_know);
            dialog.show();
        }
    }
    /**
     * Writes one row: the title text, the icon bitmap, and a title color chosen by the selected
     * flag.
     */
    public final void showItem(GradeItemHolder view, Order order) {
        view.title.setText(
                MainApplication.getAppString(order.getTitleRes(TextHelper.lookupPair("", ""))));
        // The icon is read as a path name, not a resource id, and is loaded with the application
        // context from MainApplication instead of the adapter's context.
        String iconName = order.getIconPath(TextHelper.lookupPair("", ""));
        view.icon.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(),
                iconName));

        // loadMenuItems sets the flag to true for all twenty-four rows, so these rows always use
        // highlightColor; hintColor applies only to an Order whose flag reads false.
        if (order.isSelected(TextHelper.lookupPair("", ""))){
            view.title.setTextColor(ThemeColors.getInstance().highlightColor);
        }else{
            view.title.setTextColor(ThemeColors.getInstance().hintColor);
        }

    }

    /**
     * Static entry point for row taps; it takes the adapter explicitly and hands the row to that
     * adapter's showDialog.
     */
    public static void handleItemClick(GradeAdapter adapter, Order item) {
        adapter.showDialog(item);
    }
}
