/*
 * Backs a settings screen built on an ExpandableListView. groups holds one Order per section and
 * childGroups holds that section's row Orders at the same index. getChildType maps each row's type
 * string to one of six layouts, and getChildView inflates that layout once per recycled view,
 * keeps its ViewHolder in the view tag and fills it from the Order. Taps reach the
 * SettingsPresenter in three ways: whole-row clicks through the listener installed by
 * setChildClickListener, switch toggles through applySwitchSetting, and link spans through
 * handleAccountItem. Section headers are either a version-and-logo header (type 1) or a plain
 * titled group (type 2).
 */
package app.settings3;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.config4.BuildFlags;

import app.core.MainApplication;

import app.log.Logger2;

import app.settings.SettingsPresenter;

import app.theme.ThemeColors;

import app.util4.TextHelper;

import restaurant.lab.keep.place.CheckImageView;
import app.view.link.LinkTextView;
import app.view.value.ValueTextView;

import account.ConfigCenter;

import com.base.common.BuildConfig_;
import com.base.common.GTConfig;

import click.ClickGuard;

import model.Order;

import hyh.ph.bn.R;

import java.util.ArrayList;

import orders.OrderList;

import trade.TradeService;

import base.BaseFragment;

public class SettingsAdapter extends BaseExpandableListAdapter {
    /**
     * Tag string passed to Logger2.print when views are created.
     */
    public String logTag = TextHelper.lookupPair("", "");
    public SettingsPresenter actionListener = null;
    public FragmentActivity activity = null;
    public ExpandableListView listView;
    /**
     * Holds the platform id read from BuildFlags in the constructor.
     */
    public int mode = 0;
    public OrderList groups = new OrderList();
    /**
     * Must have one entry per group at the same index, because getChild and getChildrenCount index
     * it by group position.
     */
    public ArrayList<OrderList> childGroups = new ArrayList();
    public BaseFragment router;

    /**
     * Sets theme_select2 as the check mark or clears the image with resource id 0, depending on
     * which row key str matches. str must be non-null, since equals is called on it. The first
     * three keys compare the language setting, the next two the colour preference, and the next
     * two a boolean setting that defaults to true, one showing the mark when it is true and the
     * other when it is false. Any other key is compared with the selected trade id.
     */
    public final void bindCheckIcon(String str, String str2, CheckImageView appCompatImageView) {
        if (str.equals(TextHelper.lookupPair("", ""))) {
            if (GTConfig.instance().getLanguage().equals(TextHelper.lookupPair("", ""))) {
                appCompatImageView.setImageResource(R.mipmap.theme_select2);
            } else {
                appCompatImageView.setImageResource(0);
            }
        } else if (str.equals(TextHelper.lookupPair("", ""))) {
            if (GTConfig.instance().getLanguage().equals(TextHelper.lookupPair("", ""))) {
                appCompatImageView.setImageResource(R.mipmap.theme_select2);
            } else {
                appCompatImageView.setImageResource(0);
            }
        } else if (str.equals(TextHelper.lookupPair("", ""))) {
            if (GTConfig.instance().getLanguage().equals(TextHelper.lookupPair("", ""))) {
                appCompatImageView.setImageResource(R.mipmap.theme_select2);
            } else {
                appCompatImageView.setImageResource(0);
            }
        } else if (str.equals(TextHelper.lookupPair("", ""))) {
            if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
                appCompatImageView.setImageResource(R.mipmap.theme_select2);
            } else {
                appCompatImageView.setImageResource(0);
            }
        } else if (str.equals(TextHelper.lookupPair("", ""))) {
            if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
                appCompatImageView.setImageResource(R.mipmap.theme_select2);
            } else {
                appCompatImageView.setImageResource(0);
            }
        } else if (str.equals(TextHelper.lookupPair("", ""))) {
            if (GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), true)) {
                appCompatImageView.setImageResource(R.mipmap.theme_select2);
            } else {
                appCompatImageView.setImageResource(0);
            }
        } else if (str.equals(TextHelper.lookupPair("", ""))) {
            if (!GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), true)) {
                appCompatImageView.setImageResource(R.mipmap.theme_select2);
            } else {
                appCompatImageView.setImageResource(0);
            }
        } else if (str.equals("" + TradeService.getInstance().getSelectedId())) {
            appCompatImageView.setImageResource(R.mipmap.theme_select2);
        } else {
            appCompatImageView.setImageResource(0);
        }
    }

    /**
     * Row clicks reach the presenter only after this is called. str is forwarded unchanged to each
     * onItemClick call, and the view is kept in listView.
     */
    public void setChildClickListener(ExpandableListView expandableListView, final String str) {
        this.listView = expandableListView;
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long j) {
                // A repeated fast tap returns true, which consumes it without calling the
                // presenter.
                if (ClickGuard.isFastClick()) {
                    return true;
                }
                Order child = SettingsAdapter.this.getChild(i, i2);
                // A click outside the adapter's range is also consumed and otherwise ignored.
                if (child == null) {
                    return true;
                }
                SettingsAdapter.this.actionListener.onItemClick(SettingsAdapter.this.activity, child, str);
                // For rows whose field matches this fixed value, the whole list is rebound so that
                // any state the presenter just changed shows in every visible row.
                if (child.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                    SettingsAdapter.this.notifyDataSetChanged();
                }
                // Returning false reports the click as not consumed, leaving the list view's
                // default handling in place.
                return false;
            }
        });
    }

    /**
     * Returns null when the group index is outside 0..groupCount-1 or the child index is outside
     * that group's rows. For example, with 3 groups, getChild(3, 0) gives null.
     */
    public Order getChild(int i, int i2) {
        if (i >= 0 && i < getGroupCount()) {
            OrderList orderList = this.childGroups.get(i);
            if (i2 < 0 || i2 >= getChildrenCount(i)) {
                return null;
            }
            return orderList.get(i2);
        }
        return null;
    }

    /**
     * The id is the child's position inside its group only, so rows at the same position in
     * different groups share an id.
     */
    public long getChildId(int i, int i2) {
        return (long) i2;
    }

    /**
     * getChild is dereferenced without a null check, so this may only be called with valid
     * positions. The first five type strings map to 1 to 5, and every other string maps to 6.
     */
    public int getChildType(int i, int i2) {
        String itemType = getChild(i, i2).getString(TextHelper.lookupPair("", ""));
        if (itemType.equals(TextHelper.lookupPair("", ""))) {
            return 1;
        }
        if (itemType.equals(TextHelper.lookupPair("", ""))) {
            return 2;
        }
        if (itemType.equals(TextHelper.lookupPair("", ""))) {
            return 3;
        }
        if (itemType.equals(TextHelper.lookupPair("", ""))) {
            return 4;
        }
        if (itemType.equals(TextHelper.lookupPair("", ""))) {
            return 5;
        }
        return 6;
    }

    public int getChildTypeCount() {
        // The list view expects child types in the range 0 to count-1. A count of 7 covers the
        // types 1 to 6 that getChildType returns.
        return 7;
    }

    public int getChildrenCount(int i) {
        // There is no range check here, so an index with no entry in childGroups throws from
        // ArrayList.get.
        return this.childGroups.get(i).size();
    }

    /**
     * Returns the section's title string, or "" when i is out of range.
     */
    public String getGroup(int i) {
        if (i >= 0 && i < getGroupCount()) {
            return this.groups.get(i).getString(TextHelper.lookupPair("", ""));
        }
        return "";
    }

    public int getGroupCount() {
        return this.groups.size();
    }

    public long getGroupId(int i) {
        return (long) i;
    }

    public int getGroupType(int i) {
        // A group whose title matches this fixed string is the logo header (type 1). Every other
        // group is type 2.
        if (getGroup(i).equals(TextHelper.lookupPair("", ""))) {
            return 1;
        }
        return 2;
    }

    public int getGroupTypeCount() {
        // A count of 3 covers the group types 1 and 2 that getGroupType returns.
        return 3;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int i, int i2) {
        return true;
    }

    /**
     * childGroups becomes a separate ArrayList holding the same OrderList objects as arrayList, so
     * each group's row lists are shared with the caller.
     */
    public SettingsAdapter(OrderList orderList, ArrayList<OrderList> arrayList, FragmentActivity fragmentActivity, BaseFragment router, SettingsPresenter settingsPresenter) {
        this.groups.addAll(orderList);
        this.childGroups.addAll(arrayList);
        this.activity = fragmentActivity;
        this.actionListener = settingsPresenter;
        this.router = router;
        this.mode = BuildFlags.getPlatformId();
    }

    /**
     * z is the list view's isLastChild flag. A view is inflated only when no recycled view is
     * passed in. The list view recycles views only between rows of the same child type, which is
     * why each branch below can cast the tag to the holder created for that type.
     */
    public View getChildView(final int i, final int i2, boolean z, View view, ViewGroup viewGroup) {
        View view2 = view;
        int childType = getChildType(i, i2);
        Logger2.print(this.logTag, TextHelper.lookupPair("", "") + childType + TextHelper.lookupPair("", "") + z);
        // i3 starts as 0, which is View.VISIBLE, and becomes View.GONE (8) for the last child, so
        // the divider is hidden under the final row of a group.
        int i3 = 0;
        if (view2 == null) {
            LayoutInflater layoutInflater = this.activity.getLayoutInflater();
            if (childType == 1) {
                view2 = layoutInflater.inflate(R.layout.list_item_setting_center, viewGroup, false);
                view2.setTag(new TextPairViewHolder(view2));
            } else if (childType == 2) {
                view2 = layoutInflater.inflate(R.layout.list_item_setting_switch, viewGroup, false);
                view2.setTag(new SwitchViewHolder(view2));
            } else if (childType == 3) {
                view2 = layoutInflater.inflate(R.layout.list_item_setting_check, viewGroup, false);
                view2.setTag(new CheckViewHolder(view2));
            } else if (childType == 4) {
                view2 = layoutInflater.inflate(R.layout.list_item_setting_custom, viewGroup, false);
                view2.setTag(new LinkViewHolder(view2));
            } else if (childType == 5) {
                view2 = layoutInflater.inflate(R.layout.list_item_setting_arraw_new, viewGroup, false);
                view2.setTag(new BadgeViewHolder(view2));
            } else {
                view2 = layoutInflater.inflate(R.layout.list_item_setting_arraw, viewGroup, false);
                view2.setTag(new ArrowViewHolder(view2));
            }
        }
        final Order child = getChild(i, i2);
        if (child != null) {
            // Type-1 rows show either the title view or the value view, never both, depending on a
            // second comparison of the type string.
            if (childType == 1) {
                TextPairViewHolder textPairViewHolder = (TextPairViewHolder) view2.getTag();
                String itemType = child.getString(TextHelper.lookupPair("", ""));
                if (itemType.equals(TextHelper.lookupPair("", ""))) {
                    textPairViewHolder.title.setText(child.getString(TextHelper.lookupPair("", "")));
                    textPairViewHolder.title.setVisibility(View.VISIBLE);
                    textPairViewHolder.value.setVisibility(View.GONE);
                } else {
                    textPairViewHolder.value.setText(child.getString(TextHelper.lookupPair("", "")));
                    textPairViewHolder.value.setVisibility(View.VISIBLE);
                    textPairViewHolder.title.setVisibility(View.GONE);
                }
            } else if (childType == 2) {
                SwitchViewHolder switchViewHolder = (SwitchViewHolder) view2.getTag();
                String subTitle = child.getString(TextHelper.lookupPair("", ""));
                // Without a subtitle the two-line container is hidden and only the single title is
                // filled. With one, the container shows the main title and the subtitle.
                if (TextUtils.isEmpty(subTitle)) {
                    switchViewHolder.titleContainer.setVisibility(8);
                    switchViewHolder.title.setText(child.getString(TextHelper.lookupPair("", "")));
                } else {
                    switchViewHolder.titleContainer.setVisibility(0);
                    switchViewHolder.mainTitle.setText(child.getString(TextHelper.lookupPair("", "")));
                    switchViewHolder.subTitle.setText(subTitle);
                }
                View dividerView = switchViewHolder.divider;
                if (z) {
                    i3 = 8;
                }
                dividerView.setVisibility(i3);
                // The checked state is set before the new listener replaces the old one, so on a
                // recycled view this call can run the previous row's listener. The isPressed check
                // inside the listener makes that programmatic change do nothing.
                switchViewHolder.toggle.setChecked(child.getBoolean(TextHelper.lookupPair("", "")));
                switchViewHolder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                        if (child == null) {
                            return;
                        }
                        // Only changes made by the user's own press are passed to
                        // applySwitchSetting.
                        if (!compoundButton.isPressed()) {
                            return;
                        }
                        if (z) {
                            SettingsAdapter.this.actionListener.applySwitchSetting(SettingsAdapter.this.activity, child, true);
                        } else {
                            SettingsAdapter.this.actionListener.applySwitchSetting(SettingsAdapter.this.activity, child, false);
                        }
                    }
                });
            } else if (childType == 3) {
                CheckViewHolder checkViewHolder = (CheckViewHolder) view2.getTag();
                String title = child.getString(TextHelper.lookupPair("", ""));
                checkViewHolder.title.setText(title);
                // The row's key string chooses which setting bindCheckIcon tests to decide whether
                // the check mark shows.
                bindCheckIcon(child.getString(TextHelper.lookupPair("", "")), title, checkViewHolder.iconView);
            } else if (childType == 4) {
                LinkViewHolder linkViewHolder = (LinkViewHolder) view2.getTag();
                linkViewHolder.title.setText(child.getString(TextHelper.lookupPair("", "")));
                // LinkMovementMethod is needed for the ClickableSpans built by buildLinkText to
                // receive taps.
                linkViewHolder.linkText.setMovementMethod(LinkMovementMethod.getInstance());
                linkViewHolder.linkText.setText(LinkViewHolder.buildText(linkViewHolder, child));
                linkViewHolder.linkText.setHighlightColor(ThemeColors.getInstance().borderColor);
                linkViewHolder.linkText.setTag(child);
            } else if (childType == 5) {
                BadgeViewHolder badgeViewHolder = (BadgeViewHolder) view2.getTag();
                badgeViewHolder.title.setText(child.getString(TextHelper.lookupPair("", "")));
                // bindTipText does not change the tip view.
                bindTipText(child.getString(TextHelper.lookupPair("", "")), badgeViewHolder.tipView);
                String tips = child.getString(TextHelper.lookupPair("", ""));
                // The badge text view is shown only when the row carries non-empty tips text.
                if (!TextUtils.isEmpty(tips)) {
                    badgeViewHolder.newTips.setVisibility(View.VISIBLE);
                    badgeViewHolder.newTips.setText(tips);
                } else {
                    badgeViewHolder.newTips.setVisibility(View.GONE);
                }
            } else {
                ArrowViewHolder arrowViewHolder = (ArrowViewHolder) view2.getTag();
                arrowViewHolder.title.setText(child.getString(TextHelper.lookupPair("", "")));
                arrowViewHolder.tipView.setText(child.getString(TextHelper.lookupPair("", "")));
                arrowViewHolder.divider.setVisibility(z ? 8 : View.VISIBLE);
                // Only the row matching this fixed value can show the new-version badge, and only
                // when GTConfig reports a newer version. Every other arrow row always hides it.
                if (child.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                    if (GTConfig.instance().hasNewVersion) {
                        arrowViewHolder.newTips.setVisibility(View.VISIBLE);
                    } else {
                        arrowViewHolder.newTips.setVisibility(View.GONE);
                    }
                } else {
                    arrowViewHolder.newTips.setVisibility(View.GONE);
                }
            }
        }
        return view2;
    }

    /**
     * The logo layout is inflated for type-1 groups and the plain group layout for type-2 groups.
     * Both use GroupViewHolder, which is kept in the view tag.
     */
    public View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        if (view == null) {
            LayoutInflater layoutInflater = this.activity.getLayoutInflater();
            groupViewHolder = null;
            Logger2.print(this.logTag, TextHelper.lookupPair("", "") + getGroupType(i));
            if (getGroupType(i) == 1) {
                view = layoutInflater.inflate(R.layout.list_item_setting_logo, viewGroup, false);
                groupViewHolder = new GroupViewHolder(view);
            } else if (getGroupType(i) == 2) {
                view = layoutInflater.inflate(R.layout.list_item_setting_group, viewGroup, false);
                groupViewHolder = new GroupViewHolder(view);
            }
            view.setTag(groupViewHolder);
        }
        GroupViewHolder groupViewHolder2 = (GroupViewHolder) view.getTag();
        String group = getGroup(i);
        if (getGroupType(i) == 1) {
            // The header's title is the about_version string resource formatted with the build's
            // version name.
            groupViewHolder2.title.setText(MainApplication.getAppString(R.string.about_version, BuildConfig_.getVersionName()));
            // The logo is set only when a system settings configuration exists. Otherwise it keeps
            // whatever image it already had.
            if (MainApplication.getApp().mSystemSettingConfig != null) {
                groupViewHolder2.logo.setImageResource(MainApplication.getApp().mSystemSettingConfig.getAppIconResId());
            }
        } else if (getGroupType(i) == 2) {
            if (group != null) {
                groupViewHolder2.title.setText(group);
            }
            // The first group's title is hidden, but its text is still set above, so a recycled
            // view never shows stale text.
            if (i == 0) {
                groupViewHolder2.title.setVisibility(8);
            } else {
                groupViewHolder2.title.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    // Leaves the tip view unchanged.
    public final void bindTipText(String str, ValueTextView iconTextTipView) {
        TextUtils.isEmpty(str);
    }

    /**
     * Views for default-type rows (type 6): a title, a value on the right, a new-version badge and
     * a divider.
     */
    public class ArrowViewHolder {
        public View divider;
        public TextView newTips;
        public TextView title;
        public ValueTextView tipView;

        public ArrowViewHolder(View view) {
            this.title = (TextView) view.findViewById(R.id.item_title);
            this.newTips = (TextView) view.findViewById(R.id.new_tips);
            this.tipView = (ValueTextView) view.findViewById(R.id.item_value);
            this.divider = view.findViewById(R.id.divider);
        }
    }

    /**
     * Views for type-5 rows. They carry a tips badge but no divider.
     */
    public class BadgeViewHolder {
        public TextView newTips;
        public TextView title;
        public ValueTextView tipView;

        public BadgeViewHolder(View view) {
            this.title = (TextView) view.findViewById(R.id.item_title);
            this.newTips = (TextView) view.findViewById(R.id.new_tips);
            this.tipView = (ValueTextView) view.findViewById(R.id.item_value);
        }
    }

    /**
     * Views for type-3 rows. iconView shows or clears the check mark chosen by bindCheckIcon.
     */
    public class CheckViewHolder {
        public View divider;
        public CheckImageView iconView;
        public TextView title;

        public CheckViewHolder(View view) {
            this.title = (TextView) view.findViewById(R.id.item_title);
            this.iconView = (CheckImageView) view.findViewById(R.id.item_value);
            this.divider = view.findViewById(R.id.divider);
        }
    }

    /**
     * Shared by both group types. logo is used only for type-1 headers.
     */
    public class GroupViewHolder {
        public ImageView logo;
        public TextView title;

        public GroupViewHolder(View view) {
            this.title = (TextView) view.findViewById(R.id.item_title);
            this.logo = (ImageView) view.findViewById(R.id.about_us_logo);
        }
    }

    /**
     * Views for type-4 rows, whose value text is built with clickable spans.
     */
    public class LinkViewHolder {
        public TextView title;
        public LinkTextView linkText;

        public LinkViewHolder(View view) {
            this.title = (TextView) view.findViewById(R.id.item_title);
            this.linkText = (LinkTextView) view.findViewById(R.id.item_value);
        }

        /**
         * Reads a config key from the row and looks up its text with ConfigCenter's optString. If
         * the text contains the separator, it is split into parts and each separator is replaced
         * by a single "\n". Each part becomes its own clickable span, and the start of the next
         * span skips one character for the newline. For example, parts "ab" and "cde" give
         * "ab\ncde" with spans [0,2) and [3,6). Any exception yields empty text.
         */
        public final SpannableString buildLinkText(final Order iTable) {
            String text = "";
            try {
                String key = iTable.getString(TextHelper.lookupPair(text, text));
                String optString = ConfigCenter.getInstance().config.optString(key);
                String[] strArr = new String[]{optString};
                String lookupPair = TextHelper.lookupPair("", "");
                if (optString.contains(lookupPair)) {
                    strArr = optString.split(TextHelper.lookupPair("", ""));
                    optString = optString.replace(TextHelper.lookupPair("", ""), "\n");
                }
                SpannableString spannableString = new SpannableString(optString);
                int i = 0;
                for (int i2 = 0; i2 < strArr.length; i2++) {
                    final int length = strArr[i2].length() + i;
                    spannableString.setSpan(new ClickableSpan() {
                        public void updateDrawState(TextPaint textPaint) {
                            // Link parts are drawn in the theme's divider colour without an
                            // underline.
                            textPaint.setColor(ThemeColors.getInstance().dividerColor);
                            textPaint.setUnderlineText(false);
                        }

                        public void onClick(View view) {
                            // Every part triggers the same action with the whole row Order,
                            // whichever part is tapped.
                            SettingsAdapter.this.actionListener.handleAccountItem(SettingsAdapter.this.activity, iTable);
                        }
                    }, i, length, 33);
                    i = length + 1;
                }
                return spannableString;
            } catch (Exception unused) {
                return new SpannableString("");
            }
        }

        public static SpannableString buildText(LinkViewHolder vh, Order iTable) {
            return vh.buildLinkText(iTable);
        }
    }

    /**
     * Views for type-2 rows: a CheckBox toggle, a single title, a two-line title container and a
     * divider.
     */
    public class SwitchViewHolder {
        public View divider;
        public TextView mainTitle;
        public TextView subTitle;
        public CheckBox toggle;
        public TextView title;
        public ViewGroup titleContainer;

        public SwitchViewHolder(View view) {
            this.title = (TextView) view.findViewById(R.id.item_title);
            this.toggle = (CheckBox) view.findViewById(R.id.item_value);
            this.titleContainer = (ViewGroup) view.findViewById(R.id.item_title_container);
            this.mainTitle = (TextView) view.findViewById(R.id.item_title_main);
            this.subTitle = (TextView) view.findViewById(R.id.item_title_sub);
            this.divider = view.findViewById(R.id.view_divider);
        }
    }

    /**
     * Views for type-1 rows, where exactly one of title and value is shown.
     */
    public class TextPairViewHolder {
        public TextView title;
        public TextView value;

        public TextPairViewHolder(View view) {
            this.title = (TextView) view.findViewById(R.id.item_title);
            this.value = (TextView) view.findViewById(R.id.item_title2);
        }
    }
}
