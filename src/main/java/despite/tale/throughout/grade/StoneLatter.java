/*
 * Reusable title bar inflated from common_title_bar: a back button and secondary icon on the left,
 * a centered title or a three-tab strip, two right buttons and a divider. Every constructor runs
 * createView, which binds the views (several fields are aliases of one view) and gives the left,
 * right and secondary buttons one click handler that reports the tapped view's id to listener. The
 * setters change the text, icons and visibility of those views and skip any view the layout lacks;
 * TabBar handles the tab strip separately.
 */
package despite.tale.throughout.grade;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import camp.birth.mouth.boom.PracticeEliminate;
import hyh.ph.bn.R;
import listener.DialogClickListener;
import mouse.trend.carrier.many.AdultInclude;

/**
 * 公用标题栏：左侧返回按钮与副图标、居中标题（或左中右三个标签）、右侧两个按钮、底部分隔线。
 * 点击按钮时以按钮的 id 回调 listener
 */
public class StoneLatter extends LinearLayout {

    /**
     * Receives the id of the tapped title button.
     */
    public interface OnBtnClickListener {
        void onViewClick(int id);
    }

    /**
     * Read at tap time, so it can be set or replaced after the buttons are wired; null makes taps
     * do nothing.
     */
    public OnBtnClickListener listener;
    public AdultInclude leftButton;
    public AdultInclude iconView;
    public AdultInclude rightButton;
    public AdultInclude rightButton2;
    public AdultInclude rightTextView;
    public ImageView leftSecondaryIcon;
    public PracticeEliminate titleView;
    public TextView appTitleView;
    public PracticeEliminate titleText;
    public View anchorView;
    public View titleAnchor;
    public View dividerView;
    public View tabLayout;
    /**
     * Built in createView; setTabLeftResource and setTabRightResource write to its tabs.
     */
    public TabBar tabBar;

    public StoneLatter(Context context) {
        super(context);
        // Every constructor runs createView, so all view fields are bound before any setter is
        // used.
        createView(context);
    }

    public StoneLatter(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public StoneLatter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    /**
     * A subclass may override this to inflate another layout, which must keep the same ids because
     * createView looks them up; the call happens during construction, before the subclass's own
     * fields are set.
     */
    public int getLayout() {
        return R.layout.common_title_bar;
    }

    public View createView(Context context) {
        // With attachToRoot true the inflated tree becomes children of this bar, and inflate
        // returns the root passed in, so rootView is this bar itself.
        View rootView = LayoutInflater.from(context).inflate(getLayout(), this, true);
        leftButton = rootView.findViewById(R.id.title_left_btn);
        // iconView is another name for leftButton, so changes through either hit the same button.
        iconView = leftButton;
        rightButton = rootView.findViewById(R.id.title_right_btn);
        rightButton2 = rootView.findViewById(R.id.title_right_btn2);
        // rightTextView is another name for rightButton2.
        rightTextView = rightButton2;
        leftSecondaryIcon = rootView.findViewById(R.id.title_left_secondary_icon);
        titleView = rootView.findViewById(R.id.title_view);
        // All five title fields refer to the one title_view, so text or visibility set through any
        // of them affects the same view; the assignments compile only because PracticeEliminate is
        // a TextView subtype.
        appTitleView = titleView;
        titleText = titleView;
        anchorView = titleView;
        titleAnchor = titleView;
        dividerView = rootView.findViewById(R.id.title_divider);
        tabLayout = rootView.findViewById(R.id.title_tab_layout);
        // TabBar looks its tabs up once here; they are null when the layout has no tab strip.
        tabBar = new TabBar(rootView);
        // Only these four views get the shared handler; the title and tabs are not wired here, and
        // views missing from the layout are skipped.
        for (View button : new View[]{leftButton, rightButton, rightButton2, leftSecondaryIcon}) {
            if (button != null) {
                button.setOnClickListener(v -> {
                    if (listener != null) {
                        // v is the tapped view, so the back button reports R.id.title_left_btn,
                        // which the screens compare against.
                        listener.onViewClick(v.getId());
                    }
                });
            }
        }
        return rootView;
    }

    public void setBtnClickListener(OnBtnClickListener listener) {
        // Replaces any earlier listener; only one is kept.
        this.listener = listener;
    }

    public void setBtnClickListener(DialogClickListener listener) {
        // Adapts a DialogClickListener through a method reference, also replacing any earlier
        // listener.
        this.listener = listener::onClick;
    }

    public void setAppTitle(String title) {
        if (titleView != null) {
            // Skipped when the layout has no title_view.
            titleView.setText(title);
        }
    }

    public void setAppTitle(int resId) {
        // Resolves the string resource, then reuses the String overload; an id that names no
        // resource throws Resources.NotFoundException.
        setAppTitle(getContext().getString(resId));
    }

    public void setTitleVisibility(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
        }
    }

    /** 资源 id 为文字时作按钮文字，否则作图标 */
    public boolean isText(int resId) {
        // getResourceTypeName gives the type part of the resource's name, e.g. string for an
        // R.string id and drawable for an R.drawable id; 0 is checked first because it names no
        // resource and would throw.
        return resId != 0 && "string".equals(getResources().getResourceTypeName(resId));
    }

    public void setButton(AdultInclude button, int iconRes, CharSequence text) {
        if (button == null) {
            return;
        }
        button.setImageResource(iconRes);
        button.getText().setText(text);
        // Visible when an icon or text is given: iconRes 0 with empty text hides the button, while
        // iconRes 0 with non-empty text shows it as text only.
        button.setVisibility(iconRes != 0 || !TextUtils.isEmpty(text) ? VISIBLE : GONE);
    }

    public void setButton(AdultInclude button, Bitmap icon, CharSequence text) {
        if (button == null) {
            return;
        }
        button.setImageResource(icon);
        button.getText().setText(text);
        // Same rule with a bitmap: a null bitmap together with empty text hides the button.
        button.setVisibility(icon != null || !TextUtils.isEmpty(text) ? VISIBLE : GONE);
    }

    public CharSequence textOf(int resId) {
        // 0 maps to empty text, so callers pass 0 for no text; getText keeps any styling in the
        // string.
        return resId == 0 ? "" : getContext().getText(resId);
    }

    public void setLeftButtonVisible(boolean visible) {
        if (leftButton != null) {
            leftButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setLeftResource(String text) {
        // Text only, no icon; null or empty text hides the button, since TextUtils.isEmpty counts
        // both as empty.
        setButton(leftButton, 0, text);
    }

    public void setLeftResource(int resId) {
        // A string id becomes the button's text and any other id is used as an icon. 0 is not
        // text, so it takes the icon branch with empty text, and setButton then hides the button.
        if (isText(resId)) {
            setButton(leftButton, 0, textOf(resId));
        } else {
            setButton(leftButton, resId, "");
        }
    }

    public void setLeftResource(int iconRes, int textRes) {
        // Sets both at once; textRes 0 gives an icon alone.
        setButton(leftButton, iconRes, textOf(textRes));
    }

    public void setLeftColorValue(int normalColor, int pressedColor) {
        if (leftButton != null) {
            leftButton.setColorValue(normalColor, pressedColor);
        }
    }

    /** 左侧第二个图标，0 时隐藏 */
    public void setLeftSendaryIcon(int resId) {
        if (leftSecondaryIcon != null) {
            leftSecondaryIcon.setImageResource(resId);
            leftSecondaryIcon.setVisibility(resId != 0 ? VISIBLE : GONE);
        }
    }

    public void setRightResource(int resId) {
        // Same text-or-icon split as setLeftResource, applied to the first right button.
        if (isText(resId)) {
            setButton(rightButton, 0, textOf(resId));
        } else {
            setButton(rightButton, resId, "");
        }
    }

    public void setRightResource(int iconRes, int textRes) {
        // Sets both at once; textRes 0 gives an icon alone.
        setButton(rightButton, iconRes, textOf(textRes));
    }

    public void setRightBitmap(Bitmap icon, int textRes) {
        // Bitmap variant; a null bitmap with textRes 0 hides the button.
        setButton(rightButton, icon, textOf(textRes));
    }

    public void setRightResource2(int iconRes, int textRes) {
        setButton(rightButton2, iconRes, textOf(textRes));
    }

    public void setRightResource2(int iconRes, String text) {
        // The text is used as given; null or empty text with iconRes 0 hides the second right
        // button.
        setButton(rightButton2, iconRes, text);
    }

    public void setRightResource2(Bitmap icon, int textRes) {
        setButton(rightButton2, icon, textOf(textRes));
    }

    public void setRightButton(boolean visible) {
        if (rightButton != null) {
            // Only visibility changes; the icon and text set earlier stay.
            rightButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setRightButton2(boolean visible) {
        if (rightButton2 != null) {
            rightButton2.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /** 右侧第二个按钮靠到最右边 */
    public void setRight2Rule() {
        // Applies only when the button sits in a RelativeLayout; under any other parent nothing
        // changes.
        if (rightButton2 != null && rightButton2.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightButton2.getLayoutParams();
            // The rule placing it before another view is dropped so ALIGN_PARENT_END can pin it to
            // the end edge; setLayoutParams then asks for a new layout.
            params.removeRule(RelativeLayout.START_OF);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            rightButton2.setLayoutParams(params);
        }
    }

    public void setDividerView(boolean visible) {
        if (dividerView != null) {
            dividerView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setTabLayoutVisibility(int visibility) {
        if (tabLayout != null) {
            tabLayout.setVisibility(visibility);
        }
    }

    public void setTabLeftResource(int resId) {
        // Goes through TabBar, which skips tabs the layout lacks; resId must name a string
        // resource.
        tabBar.setText(tabBar.leftTab, resId);
    }

    public void setTabRightResource(int resId) {
        tabBar.setText(tabBar.rightTab, resId);
    }

    public void applyNightMode(boolean isNight) {
        // Switches the background, title color and divider color between night and day colors;
        // title and divider are skipped when absent.
        setBackgroundColor(getResources().getColor(isNight ? R.color.color_night_bg : R.color.color_e));
        if (titleView != null) {
            titleView.setTextColor(getResources().getColor(isNight ? R.color.color_f : R.color.color_nav_title));
        }
        if (dividerView != null) {
            dividerView.setBackgroundColor(getResources().getColor(isNight ? R.color.color_night_line : R.color.color_line));
        }
    }

    /**
     * 标题处左、中、右三个标签，选中的一个高亮
     */
    public static class TabBar {

        /**
         * The tabs may be null when the inflated layout has no tab strip, so every method checks
         * them.
         */
        public final TextView leftTab;
        public final TextView middleTab;
        public final TextView rightTab;

        public TabBar(View rootView) {
            leftTab = rootView.findViewById(R.id.rl_main_top_left_tab);
            middleTab = rootView.findViewById(R.id.rl_main_top_middle_tab);
            rightTab = rootView.findViewById(R.id.rl_main_top_right_tab);
        }

        public void setText(TextView tab, int resId) {
            if (tab != null) {
                tab.setText(resId);
            }
        }

        /** 中间标签的文字，0 时隐藏 */
        public void setMiddleResource(int resId) {
            if (middleTab != null) {
                // Text is set only for a non-zero id, because setText with 0 would throw; 0 just
                // hides the tab.
                if (resId != 0) {
                    middleTab.setText(resId);
                }
                middleTab.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
            }
        }

        public void setBtnClickListener(DialogClickListener listener) {
            for (TextView tab : new TextView[]{leftTab, middleTab, rightTab}) {
                if (tab != null) {
                    // listener must be non-null: it is called without a check on every tap, with
                    // the tapped tab's own id.
                    tab.setOnClickListener(v -> listener.onClick(v.getId()));
                }
            }
        }

        public void select(TextView tab) {
            // Selects only the given tab and clears the rest; null or a view outside the three
            // clears all.
            for (TextView each : new TextView[]{leftTab, middleTab, rightTab}) {
                if (each != null) {
                    each.setSelected(each == tab);
                }
            }
        }

        /** true 选中左侧标签，false 选中右侧标签 */
        public void setTabState(boolean left) {
            select(left ? leftTab : rightTab);
        }

        public void refreshTabState() {
            // Selects the middle tab; without one in the layout, all tabs end up cleared.
            select(middleTab);
        }

        public void resetTabState() {
            // null matches no tab, so every tab is cleared.
            select(null);
        }
    }
}
