/*
 * Horizontal bar of five equally wide tab items whose look is rebuilt from a few state fields.
 * init fills tabs with five Order entries and calls refresh, which removes every child and
 * recreates one AdultInclude per tab from selectedPosition, iconStates, communityFlag and the
 * GTConfig hasChatRed flag. setSelectPositon, selectTag and setPositionIcon change state and then
 * refresh. setCommunityFlag only stores the flag, so it shows on the next refresh. A click goes to
 * whatever clickListener holds at click time, with the tab's index and its Order.
 */
package all.ought.article.ongoing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.base.common.GTConfig;

import app.util4.TextHelper;
import listener.ItemClickListener;
import model.Order;
import mouse.trend.carrier.many.AdultInclude;
import orders.OrderList;

import hyh.ph.bn.R;

/**
 * 主页底部的标签栏：首页、行情、交易、社区、我的；选中项高亮，社区有新消息时显示红点
 */
public class ActionBill extends LinearLayout {
    public static final int TAB_COUNT = 5;
    public static final int COMMUNITY_POSITION = 3;
    /**
     * refresh indexes this array by tab position, so it must hold at least TAB_COUNT entries.
     */
    public static final int[] TAB_NAMES = {R.string.main_menu_item_quote, R.string.main_menu_item_chart,
            R.string.main_menu_item_trade, R.string.main_menu_item_new, R.string.main_menu_item_my};

    public OrderList tabs = new OrderList();
    public int[] iconStates = new int[TAB_COUNT];
    public int selectedPosition = 0;
    public boolean communityFlag = false;
    public ItemClickListener clickListener;

    public ActionBill(Context context) {
        super(context);
        init();
    }

    public ActionBill(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TAB_COUNT; i++) {
            Order tab = new Order();
            tab.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            tabs.add(tab);
        }
        refresh();
    }

    public void refresh() {
        removeAllViews();
        // refresh loops over tabs.size() but indexes TAB_NAMES and iconStates with the same i, so
        // tabs must not grow past five entries.
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            final Order tab = tabs.get(i);
            AdultInclude item = new AdultInclude(getContext());
            item.setText(getContext().getString(TAB_NAMES[i]));
            item.setImageResource(R.mipmap.theme_tabbar_nav_trade);
            item.setSelected(i == selectedPosition);
            item.setActivated(iconStates[i] == 1);
            // Only index 3 can show the dot, and either flag being true is enough to show it.
            if (i == COMMUNITY_POSITION && (communityFlag || GTConfig.instance().hasChatRed)) {
                ShapeDrawable dot = new ShapeDrawable(new OvalShape());
                dot.getPaint().setColor(Color.RED);
                dot.setIntrinsicWidth(12);
                dot.setIntrinsicHeight(12);
                item.getText().setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
            }
            item.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(position, tab);
                }
            });
            // A width of 0 with weight 1 gives each of the five tabs an equal share of the bar.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void setSelectPositon(int position) {
        selectedPosition = position;
        refresh();
    }

    /** 选中标记为 tag 的标签 */
    public void selectTag(String tag) {
        // If no tab matches, selectedPosition keeps its old value but the bar still refreshes.
        for (int i = 0; i < tabs.size(); i++) {
            if (tag.equals(tabs.get(i).getString(TextHelper.lookupPair("", "")))) {
                selectedPosition = i;
                break;
            }
        }
        refresh();
    }

    public void setCommunityFlag(Boolean flag) {
        communityFlag = flag;
    }

    /** state 为 1 时该标签换成另一种图标（如首页的回到顶部） */
    public void setPositionIcon(int position, int state) {
        // position must be 0 to 4, and refresh treats only state 1 as activated.
        iconStates[position] = state;
        refresh();
    }

    public void setRecyclerClickListener(ItemClickListener listener) {
        clickListener = listener;
    }
}
