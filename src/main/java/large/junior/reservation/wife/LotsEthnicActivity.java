/*
 * Shows an order screen as a bottom sheet inside a window pinned to the bottom of the screen.
 * onCreate binds the views, wires the tap-to-dismiss view and the header toggle, and locks
 * portrait except on API 26. It then sets up the status bar, the bottom sheet, bottom padding for
 * the navigation bar and a keyboard watcher. The sheet's state and the header icon are kept in
 * step: expanded shows the close icon and collapsed shows the open icon. Hiding the sheet finishes
 * the activity, and onStart sizes the window each time the activity starts.
 */
package large.junior.reservation.wife;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import client.shoot.sanction.lunch.IncentiveAgeActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gyf.barlibrary.ImmersionBar;

import helper.ActivityUtils;
import hyh.ph.bn.R;
import keyboard.KeyboardWatcher;
import screen.ScreenUtils;

/*
 * 下单弹窗
 * */
public class LotsEthnicActivity extends IncentiveAgeActivity {

    /**
     * Stays null until initBottomSheet finds R.id.bottom_sheet, so every use of it is guarded by a
     * null check.
     */
    public BottomSheetBehavior bottomSheet;
    public ImageView closeImage, demoImage;
    public RelativeLayout contentLayout;
    public View closeLayout, clickView;
    public String tag = getClass().getSimpleName();


    @Override
    public int getLayoutView() {
        return R.layout.activity_dialog_order_create;
    }

    @Override
    public void onTitleButtonClick(int buttonId) {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentLayout = findViewById(R.id.content_layout);
        closeImage = findViewById(R.id.close_image);
        closeLayout = findViewById(R.id.close_layout);
        demoImage = findViewById(R.id.demo_image_view);
        clickView = (View) this.findViewById(R.id.view_id);//点击按钮

        // Goes through onCloseClicked to onDismiss, which hides the sheet and then finishes.
        clickView.setOnClickListener(v -> {
            onCloseClicked(v);
        });

        hasOrderDialog = false;
        if (closeLayout != null && closeImage != null) {
            //设置关闭icon
            closeImage.setImageResource(R.mipmap.liou_trade_close);
            // Any state other than expanded, such as collapsed, dragging or settling, is sent to
            // expanded. The icon is set here directly, as well as by the callback in
            // initBottomSheet.
            closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (bottomSheet != null) {
                            if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                closeImage.setImageResource(R.mipmap.liou_trade_open);
                            } else {
                                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                                closeImage.setImageResource(R.mipmap.liou_trade_close);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }

        // Android 8.0 (API 26) 上不强制竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initImmersionBar();

        // Must run after closeImage is bound, because the sheet callback updates that icon.
        initBottomSheet();

        ScreenUtils.getInstance();
        // Bottom padding equal to the navigation bar height keeps the content from sitting under
        // the bar.
        int height = ScreenUtils.getNavigationBarHeight(this);
        if (contentLayout != null) {
            contentLayout.setPadding(0, 0, 0, height);
        }

        initSoftKeyboardListener();

    }

    //关闭弹窗点击事件
    private void onCloseClicked(View w) {
        onDismiss(w);
    }

    /**
     * Setting STATE_HIDDEN can also reach the hidden branch of the sheet callback, which finishes
     * the activity with the slide transition. The finish posted for 200 ms later runs in every
     * case, so the activity closes even when there is no sheet.
     */
    public void onDismiss(View v) {
        if (bottomSheet != null) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }


    @Override
    public void initImmersionBar() {
        //初始化状态栏
        ImmersionBar.with(this)
                .transparentBar()
                .statusBarDarkFont(true)
                .keyboardEnable(true) //解决软键盘与底部输入框冲突问题
                .init();
    }


    public final void initBottomSheet() {

        NestedScrollView nestedScrollView = this.findViewById(R.id.bottom_sheet);
        if (nestedScrollView == null) {
            return;
        }
        bottomSheet = BottomSheetBehavior.from(nestedScrollView);
        //窗口显示的高度
        int peekHeight = ScreenUtils.getInstance().getScreenHeight(this) / 2 * 1;
        bottomSheet.setPeekHeight(peekHeight);
        // Starting expanded means the first tap on the header collapses the sheet.
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A sheet that reaches hidden, by a swipe or by onDismiss, closes the activity
                // with the bottom in/out animations.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    LotsEthnicActivity.this.finish();
                    LotsEthnicActivity.this.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    if (closeImage != null) {
                        closeImage.setImageResource(R.mipmap.liou_trade_close);
                    }
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (closeImage != null) {
                        closeImage.setImageResource(R.mipmap.liou_trade_open);
                    }

                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();

        // Window height is the screen height minus the header height, e.g. 1920 - 120 = 1800. The
        // -1 width is MATCH_PARENT, and bottom gravity leaves a strip the header's height
        // uncovered at the top.
        int headerHeight = ScreenUtils.getInstance().getViewHeight(closeLayout);
        int height = ScreenUtils.getInstance().getScreenHeight(this);
        int params = height - headerHeight;
        ActivityUtils.setupWindow(getWindow());
        getWindow().setLayout(-1, params);
        getWindow().setGravity(Gravity.BOTTOM);

        // A transparent window background means only the laid-out content is drawn.
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        // Android 8.0 (API 26) 上不设置窗口动画
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            getWindow().setWindowAnimations(R.style.BottomAnimation);
        }

    }

    public final void initSoftKeyboardListener() {
        // Attaches keyboard show and hide callbacks to this activity.
        KeyboardWatcher.attach(this, new KeyboardWatcher.KeyboardCallback() {
            @Override
            public void onKeyboardShown(int height) {
                if (contentLayout != null) {
                }
            }

            @Override
            public void onKeyboardHidden(int height) {

            }
        });
    }


    @Override
    public void initData() {

    }
}
