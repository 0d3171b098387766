/*
 * Shows a full-screen transparent dialog that highlights one target view and places a tip bubble
 * beside it. Callers choose a position constant and call showAt, showAtPosition or
 * showAtWithOffset. These store the view's window location, with y reduced by the status bar
 * height, and pass it to the highlight layer. updateLayout then sets margins and padding, and
 * updateBackground picks the arrow drawable for that position. Taps on the tip, the highlight
 * layer or the click layer, and the back key, call the listener with 0, or dismiss the dialog when
 * no listener is set.
 */
package app.ui.tips;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import depth.certainly.slow.somewhat.TermsTotally;

import hyh.ph.bn.R;

import listener.DialogClickListener;
import screen.ScreenUtils;

public class TipsDialog extends Dialog {
    /**
     * Position codes that drive both placement in updateLayout and the drawable in
     * updateBackground; positionTrade is the same code as positionBottomCenter.
     */
    public static int positionTopLeft = 1;
    public static int positionTopRight = 2;
    public static int positionBottomLeft = 3;
    public static int positionBottomRight = 4;

    public static int positionCenter = 5;

    public static int positionBottomCenter = 6;

    // 图表页底部交易按钮上方
    public static int positionTrade = positionBottomCenter;
    public RelativeLayout tipsLayout;
    public TermsTotally highlightRoot;
    public View anchorView;
    /**
     * Target's window coordinates, written by showAt; anchorY already has the status bar height
     * subtracted.
     */
    public int anchorX = 0;
    public int anchorY = 0;
    /**
     * Side margin used by right- and left-aligned tips: 16dp from initDialog unless
     * showAtWithOffset replaces it.
     */
    public int arrowOffset = 0;
    public int statusBarHeight = 0;
    public int position = positionTopLeft;
    public View clickLayout;
    public TextView tipsText;
    public boolean keyHandled = false; // 标记键是否已经处理
    public DialogClickListener listener;

    public TipsDialog(Context context) {
        super(context, R.style.dialog_loading_bar_trans);
        initDialog(false);
    }

    /**
     * The constructor passes false, so the dialog is neither cancelable nor closed by outside
     * taps, and leaving it goes only through the handlers below.
     */
    public final void initDialog(boolean canClose) {
        this.setTitle("");
        this.setCancelable(canClose);
        this.setCanceledOnTouchOutside(canClose);
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keycode, KeyEvent event) {
                // The listener gets both the down and the up event of one press, and the flag
                // toggles on each. The first event acts and sets it; the second only clears it, so
                // one press triggers one action.
                if (keycode == KeyEvent.KEYCODE_BACK) {
                    if (!keyHandled) {
                        keyHandled = true;
                        if (TipsDialog.this.listener != null) {
                            listener.onClick(0);
                        } else {
                            TipsDialog.this.dismiss();
                        }
                    } else {
                        keyHandled = false;
                    }
                    // BACK is always consumed, so the default cancel never runs; other keys fall
                    // through to normal handling.
                    return true;
                }
                return false;
            }
        });

        LayoutInflater mInflater = this.getLayoutInflater();
        if (mInflater != null) {
            // Inflated with no parent and then added as full-size content. The four lookups below
            // use these ids, and the click setup dereferences them.
            View tipsview = mInflater.inflate(R.layout.view_start_tips_highlight, null, false);

            if (tipsview != null) {
                this.highlightRoot = tipsview.findViewById(R.id.light_root_layout);
                this.tipsLayout = tipsview.findViewById(R.id.tips_view_layout);
                this.tipsText = tipsview.findViewById(R.id.tips_menu_view);
                this.clickLayout = tipsview.findViewById(R.id.click_layout);
                this.tipsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TipsDialog.this.listener != null) {
                            listener.onClick(0);
                        } else {
                            TipsDialog.this.dismiss();
                        }
                    }
                });
                this.highlightRoot.setClickListener(new DialogClickListener() {
                    @Override
                    public void onClick(int result) {
                        if (TipsDialog.this.listener != null) {
                            listener.onClick(0);
                        } else {
                            TipsDialog.this.dismiss();
                        }
                    }
                });
                this.clickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TipsDialog.this.listener != null) {
                            listener.onClick(0);
                        } else {
                            TipsDialog.this.dismiss();
                        }
                    }
                });
                this.addContentView(tipsview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }


        // Stretches the window over the whole screen so the highlight layer can cover everything
        // around the target.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams winPram = dialogWindow.getAttributes();

        winPram.width = ViewGroup.LayoutParams.MATCH_PARENT;
        winPram.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(winPram);
        this.arrowOffset = ScreenUtils.getInstance().dpToPx(16.0F, TipsDialog.this.getContext());
    }

    /**
     * Layout first, then text, then the background drawable for the current position.
     */
    public final void showTips(String tips) {
        updateLayout();
        this.tipsText.setText(tips);
        updateBackground();
    }

    public final void updateBackground() {
        // Unknown position codes keep the top-left drawable.
        int resId = R.drawable.theme_tips_bg_left;

        if (position == positionTopLeft) {
            resId = R.drawable.theme_tips_bg_left;
        } else if (position == positionTopRight) {
            resId = R.drawable.theme_tips_bg_right;
        } else if (position == positionBottomLeft) {
            resId = R.drawable.theme_tips_bgbottom_left;
        } else if (position == positionBottomRight) {
            resId = R.drawable.theme_tips_bgbottom_right;
        } else if (position == positionCenter) {
            resId = R.drawable.theme_tips_bg_center;
        } else if (position == positionBottomCenter) {
            resId = R.drawable.theme_tips_bgbottom_center;
        }

        ((android.widget.TextView) tipsText).setBackgroundResource(resId);
    }

    public final void updateLayout() {
        // Tips shown below the target start at its bottom edge, e.g. anchorY 300 with a height of
        // 48 gives a top margin of 348.
        int marginTop = anchorY + anchorView.getHeight();

        int padY = ScreenUtils.getInstance().dpToPx(6.0F, this.getContext());
        int padX = ScreenUtils.getInstance().dpToPx(12.0F, this.getContext());


        android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) tipsLayout.getLayoutParams();
        android.widget.RelativeLayout.LayoutParams tlp = (android.widget.RelativeLayout.LayoutParams) tipsText.getLayoutParams();
        // Placements below the target pad the top, next to the arrow. The bottom placements sit
        // 65dp above anchorY and pad the bottom instead. positionBottomLeft matches no branch and
        // leaves both parameter sets unchanged.
        if (position == positionTopLeft) {
            lp.topMargin = marginTop;
            tlp.leftMargin = anchorX;
            this.tipsText.setPadding(padX, padY, padX, 0);
        } else if (position == positionTopRight) {
            lp.topMargin = marginTop;
            tlp.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
            tlp.rightMargin = this.arrowOffset;
            this.tipsText.setPadding(padX, padY, padX, 0);
        } else if (position == positionBottomCenter) {
            lp.topMargin = anchorY - ScreenUtils.getInstance().dpToPx(65.0F, this.getContext());
            tlp.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
            tlp.rightMargin = this.arrowOffset;
            this.tipsText.setPadding(padX, 0, padX, padY);
        } else if (position == positionCenter) {
            lp.topMargin = marginTop;
            tlp.leftMargin = this.arrowOffset;
            tlp.addRule(android.widget.RelativeLayout.ALIGN_PARENT_LEFT);
            this.tipsText.setPadding(padX, padY, padX, 0);
        } else if (position == positionBottomRight) {
            lp.topMargin = anchorY - ScreenUtils.getInstance().dpToPx(65.0F, this.getContext());
            tlp.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
            tlp.rightMargin = this.arrowOffset;
            this.tipsText.setPadding(padX, 0, padX, padY);
        }
    }

    /**
     * 在指定区域显示提示框
     *
     * @param view 目标控件
     * @param tips 提示内容
     */
    public void showAt(View view, String tips) {
        // anchorView is stored before the null check, so a null view returns without showing
        // anything and leaves anchorView null.
        anchorView = view;
        int position[] = new int[2];
        if (view == null) {
            return;
        }
        view.getLocationInWindow(position);
        anchorX = position[0];
        // Converts window y into content y, e.g. a window y of 500 with a 60px status bar gives
        // 440.
        statusBarHeight = ScreenUtils.getInstance().getStatusBarHeight(anchorView);
        anchorY = position[1] - statusBarHeight;

        if (this.highlightRoot != null) {
            this.highlightRoot.setView(view, anchorX, anchorY);
        }

        showTips(tips);
    }

    /**
     * 在指定区域显示提示框
     *
     * @param view    目标控件
     * @param tips    提示内容
     * @param anchor1 指定区域
     */
    public void showAtPosition(View view, String tips, int anchor1) {
        // Stores the position code before showing, so both layout and background use it.
        position = anchor1;
        showAt(view, tips);
    }

    /**
     * 在指定区域显示提示框
     *
     * @param view    目标控件
     * @param tips    提示内容
     * @param anchor1 显示位置
     * @param offset  箭头偏移
     */
    public void showAtWithOffset(View view, String tips, int anchor1, int offset) {
        // Replaces the 16dp default offset for this show and any later ones.
        this.arrowOffset = offset;
        showAtPosition(view, tips, anchor1);
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
