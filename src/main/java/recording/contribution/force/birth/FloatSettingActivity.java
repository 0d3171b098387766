/*
 * A settings screen for the floating window. A switch turns the window on or off, one row opens a
 * number picker, another opens the add screen, and a list shows entries from ZallaBexEditAdapter.
 * The switch state and the chosen number are kept in PreferenceStore, and each change is posted
 * through EventDispatcher. Turning the switch on goes through setFloatChecked and enableFloat:
 * these check overlay permission with canDrawOverlay, then either start or notify
 * FloatWindowService or open a system settings screen. Returning from any started activity
 * refreshes the list.
 */
package recording.contribution.force.birth;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import bus.EventDispatcher;

import app.core.MainApplication;

import app.util4.TextHelper;

import card.away.where.emerge.FloatWindowService;

import com.base.common.ActivityManager;

import prefs.PreferenceStore;

import depth.certainly.alone.recently.FullHeightListView;

import click.ClickGuard;

import base.BaseActivity;

import hyh.ph.bn.R;

import quote.edit.ZallaBexEditAdapter;

import ui.popup.ZallaBexNumDialog;

public class FloatSettingActivity extends BaseActivity {

    public CheckBox floatCheck;
    public TextView floatNumText;
    public TextView floatAddText;
    public FullHeightListView floatListView;
    
    public ZallaBexEditAdapter adapter;
    public ZallaBexNumDialog dialog;
    
    public String floatNum = TextHelper.lookupPair("", "");
    public boolean floatEnabled = false;


    @Override
    public void setActivityParam() {
	getIntent();
    }

    @Override
    public int getLayoutView() {
	return R.layout.activity_app_float_setting;
    }

    @Override
    public void initLayoutView() {
	floatCheck = (CheckBox)findViewById(R.id.float_check);
	floatNumText = (TextView)findViewById(R.id.float_num_select);
	floatAddText = (TextView)findViewById(R.id.float_add_select);
	floatListView = (FullHeightListView)findViewById(R.id.lv_expandable);
	
	mTitleBar.setAppTitle(MainApplication.getAppString(R.string.float_setting_title));
	// If nothing is stored, the number falls back to the second looked-up value and the switch to
	// false.
	floatNum = PreferenceStore.getInstance().getString(TextHelper.lookupPair("", ""),TextHelper.lookupPair("", ""));
	floatEnabled = PreferenceStore.getInstance().getBoolean(TextHelper.lookupPair("", ""), false);
	
	// The saved state is applied before the listener is attached, so restoring it does not run
	// setFloatChecked.
	floatCheck.setChecked(floatEnabled);
	floatCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	    
	    @Override
	    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		setFloatChecked(isChecked);
	    }
	});
	
	floatNumText.setText(floatNum+"");
	findViewById(R.id.float_num_layout).setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		showNumDialog();
	    }
	    
	});
	
	findViewById(R.id.float_add_layout).setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        	    // When ClickGuard reports a fast click, the tap is ignored, so a quick double tap
        	    // opens the add screen once.
        	    if (ClickGuard.isFastClick()) {
    		            return;
    		        }

        	    ActivityManager.gotoFloatAddActivity(FloatSettingActivity.this.mContext);
        	}
	});
    }
    
    @Override
    public void initViewData() {
	adapter=new ZallaBexEditAdapter(this);
	floatListView.setAdapter(adapter);
	// Sizing runs after setAdapter, so the list has rows to measure.
	floatListView.setListViewHeightBasedOnChildren();
    }
    
    /**
         * 判断是否开启了显示在其他应用上层的悬浮窗权限
         */
        public static boolean canDrawOverlay(Context context) {
            // Before API 23, overlay permission is granted at install time, so no check is made.
            // From 27 on, Settings.canDrawOverlays alone decides.
            if (Build.VERSION.SDK_INT < 23) {
                return true;
            } else if (Build.VERSION.SDK_INT >= 27) {
                return Settings.canDrawOverlays(context);
            } else {
                // On 23 to 26, a false answer is not final. The code tries to add a 0x0
                // transparent, non-focusable, non-touchable view and removes it at once. Success
                // counts as holding the permission; any exception gives false.
                if (Settings.canDrawOverlays(context)) {
                    return true;
                }
                try {
                    WindowManager mgr = (WindowManager) context.getSystemService(TextHelper.lookupPair("", ""));
                    if (mgr == null) {
                        return false; // getSystemService might return null
                    }
                    View viewToAdd = new View(context);
                    WindowManager.LayoutParams params;
                    // From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY;
                    // TYPE_SYSTEM_ALERT is used only for 23 to 25.
                    if (Build.VERSION.SDK_INT >= 26) {
                        params = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
                    } else {
                        params = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
                    }
                    viewToAdd.setLayoutParams(params);
                    mgr.addView(viewToAdd, params);
                    mgr.removeView(viewToAdd);
                    return true;
                } catch (Exception ignored) {
                }
                return false;
            }
        }
        
        public final void setFloatChecked(boolean checked) {
            if (ClickGuard.isFastClick()) {
		            return;
		        }
            
            // CompoundButton only notifies its listener when the state actually changes, so
            // setting the value it already has does not call back here.
            floatCheck.setChecked(checked);
            if (checked) {
        	// If the service already reports showing, saving the flag and posting an event is
        	// enough. Otherwise enableFloat checks permission and may start the service.
        	if (FloatWindowService.showing) {
        	    PreferenceStore.getInstance().putBoolean(TextHelper.lookupPair("", ""),true);
        	    EventDispatcher.getInstance().post(TextHelper.lookupPair("", ""),true);
        	} else {
        	    enableFloat();
                    }
                } else {
                    // Unchecking saves false and posts false; nothing here stops the service.
                    PreferenceStore.getInstance().putBoolean(TextHelper.lookupPair("", ""),false);
                    EventDispatcher.getInstance().post(TextHelper.lookupPair("", ""),false);
                }
        }
        
        public void enableFloat() {
    	if (!canDrawOverlay(this)) {
    	    Toast.makeText(this, TextHelper.lookupPair("", ""), Toast.LENGTH_SHORT).show();
    	    // Request code 1 returns through onActivityResult. The switch is reset to off because
    	    // permission is not granted yet.
    	    startActivityForResult(new Intent(TextHelper.lookupPair("", ""), Uri.parse(TextHelper.lookupPair("", "") + getPackageName())), 1);
    	    floatCheck.setChecked(false);
    	} else {
    	    floatCheck.setChecked(true);
    	    PreferenceStore.getInstance().putBoolean(TextHelper.lookupPair("", ""),true);
    	    // A running service is told through an event; otherwise the service is started with
    	    // the application context.
    	    if (FloatWindowService.active) {
    		EventDispatcher.getInstance().post(TextHelper.lookupPair("", ""),true);
    	    } else {
    		FloatWindowService.start(MainApplication.getApp());
    		}
    	       }
	}
        
        public final void showNumDialog() {
	    if (ClickGuard.isFastClick()) {
		    return;
		}
	    
	    dialog = new ZallaBexNumDialog(this, floatNum +"", new ZallaBexNumDialog.OnSelectListener() {

	@Override
	            public void onSelect(int whichChoose, String text) {
		// The chosen text is stored in the field, shown, saved and then posted with an empty
		// payload, in that order.
		floatNum = text;
		floatNumText.setText(floatNum);
		PreferenceStore.getInstance().putString(TextHelper.lookupPair("", ""), floatNum);
		EventDispatcher.getInstance().post(TextHelper.lookupPair("", ""),"");
	            }
	    });
	    dialog.show();
	}
        
        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Runs for any request and result code. It only refreshes the list; it does not re-check
    	// permission or update the switch.
    	if (adapter != null) {
    	    adapter.refresh();
        	}
        }
	
}
