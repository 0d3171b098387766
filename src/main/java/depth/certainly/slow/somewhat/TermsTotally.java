/*
 * Draws a translucent dark mask over this whole view with one rectangular hole where a target view
 * sits, so the guide's highlight shows through. Any tap on the mask goes to the listener as the
 * mask's id. setView stores the target and its offset and asks for a redraw, and dispatchDraw
 * reads these on every frame.
 */
package depth.certainly.slow.somewhat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import listener.DialogClickListener;

/**
 * 引导提示的遮罩层：整屏半透明，只露出目标控件所在的区域；点遮罩交给监听
 */
public class TermsTotally extends FrameLayout implements View.OnClickListener {

    public View target;
    public int targetX;
    public int targetY;
    public DialogClickListener clickListener;
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TermsTotally(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // CLEAR mode makes every pixel it covers fully transparent, so a rectangle drawn with this
        // paint punches a hole in the mask.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The mask itself is the click target, so onClick receives this view and reports this
        // view's own id.
        setOnClickListener(this);
    }

    public void setView(View view, int x, int y) {
        target = view;
        targetX = x;
        targetY = y;
        invalidate();
    }

    public void setClickListener(DialogClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v.getId());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer keeps CLEAR erasing only the mask just drawn, not whatever is
        // already on the canvas behind this view; restoreToCount then composites the layer back.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(0x99000000);
        if (target != null) {
            // The hole takes the target's current size at the stored offset, in this view's
            // coordinates; e.g. x=40, y=100 with a 200x60 target clears 40..240 across and
            // 100..160 down.
            canvas.drawRect(targetX, targetY, targetX + target.getWidth(), targetY + target.getHeight(), clearPaint);
        }
        canvas.restoreToCount(layer);
        // Children are drawn after the mask, so they sit above it and are not darkened.
        super.dispatchDraw(canvas);
    }
}
