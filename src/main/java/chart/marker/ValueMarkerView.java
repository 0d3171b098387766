/*
 * Label view inflated into itself from a layout that needs a TextView with id tvContent.
 * refreshContent puts the text from formatContent, which subclasses override, into that TextView,
 * then measures and lays out the view at its natural size. draw(canvas, x, y) uses that size to
 * paint the view with its bottom center on the point, so refreshContent must run first.
 */
package chart.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.Measure;
import hyh.ph.bn.R;

/**
 * 选中数据点时画在该点上方的标签，显示该点的值。
 */
public class ValueMarkerView extends RelativeLayout {

    public TextView contentView;

    public ValueMarkerView(Context context, int layoutResource) {
        super(context);
        View root = LayoutInflater.from(context).inflate(layoutResource, this, true);
        contentView = root.findViewById(R.id.tvContent);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public String formatContent(Measure entry) {
        return String.valueOf(entry.getRatio());
    }

    public void refreshContent(Measure entry) {
        contentView.setText(formatContent(entry));
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * 以 (posX, posY) 为下边中点画出标签
     */
    public void draw(Canvas canvas, float posX, float posY) {
        canvas.save();
        // For example, a 100×40 marker placed at (200, 300) is drawn from (150, 260); save and
        // restore keep this shift out of later drawing.
        canvas.translate(posX - getWidth() / 2f, posY - getHeight());
        draw(canvas);
        canvas.restore();
    }
}
