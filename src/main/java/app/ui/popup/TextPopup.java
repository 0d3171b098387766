/*
 * Builds a wrap-content popup from the dialog_text layout with two tappable text entries, painted
 * with a background the caller chooses. The constructor configures the popup window held by
 * PopupHelper, setContentView wires both entries to onClick, and showAt drops the popup below an
 * anchor; taps are forwarded to the supplied ItemClickListener as index 0 or 1.
 */
package app.ui.popup;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.libs.base.AppActivities;

import hyh.ph.bn.R;

import listener.ItemClickListener;

import qc.PopupHelper;

import screen.ScreenUtils;

public class TextPopup extends PopupHelper implements View.OnClickListener {
    public int backgroundRes;

    public TextPopup(Activity activity, View anchorView, int backgroundRes, ItemClickListener itemClickCallback) {
        // Assigned before popup setup starts, because setContentView reads this field to paint the
        // content view.
        this.backgroundRes = backgroundRes;
        showPopupDefaultSize(activity, anchorView, R.layout.dialog_text, itemClickCallback);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.transparent));
        popupWindow.setTouchable(true);
        // The interceptor returns false, so it consumes no touch and events continue to the
        // popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public void setContentView(View view) {
        view.setBackgroundResource(backgroundRes);

        TextView textLayout1 = (TextView) view.findViewById(R.id.mTextlayout1);
        TextView textLayout2 = (TextView) view.findViewById(R.id.mTextlayout2);
        textLayout1.setOnClickListener(this);
        textLayout2.setOnClickListener(this);
    }

    /**
     * Does nothing if the popup is already showing or the activity is finishing; otherwise it
     * drops below the anchor, shifted horizontally by the screen helper's offset for the current
     * activity and raised 30 pixels.
     */
    public void showAt(View anchorView) {
        if (isShowing()) {
            return;
        }
        if (!activity.isFinishing()) {
            popupWindow.showAsDropDown(anchorView,
                    ScreenUtils.getInstance().getHorizontalOffset(AppActivities.getSingleton().currentActivity()), -30);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mTextlayout1) {
            popupCallback.onItemClick(0, null);
        } else if (id == R.id.mTextlayout2) {
            popupCallback.onItemClick(1, null);
        }
    }
}
