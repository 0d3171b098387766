/*
 * Fills the region inside a Path, either by clipping the canvas or by drawing the path with the
 * shared renderPaint. drawClipColor has both routes. drawClipDrawable throws when clipping is
 * unavailable.
 */
package graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import app.animation2.ScaleAnimator;
import app.chart.grid.GridLineRenderer;
import app.util4.TextHelper;
import chartutil.ChartUtils;
import zoom.ZoomMatrix;

public abstract class ClipRenderer extends GridLineRenderer {

    public void drawClipColor(Canvas c, Path path, int color, int alpha) {
        // The alpha replaces the top byte of the color: color 0x123456 with alpha 0x80 gives
        // 0x80123456.
        int _color = (alpha << 24) | (color & 0xFFFFFF);

        if (supportsClip()) {
            // save and restore keep the clip from applying to later drawing on the same canvas.
            c.save();
            c.clipPath(path);
            c.drawColor(_color);
            c.restore();
        } else {
            // renderPaint is shared, so its style and color are restored after the fill.
            Paint.Style previous = renderPaint.getStyle();
            int prevColor = renderPaint.getColor();

            renderPaint.setStyle(Paint.Style.FILL);
            renderPaint.setColor(_color);
            c.drawPath(path, renderPaint);

            renderPaint.setColor(prevColor);
            renderPaint.setStyle(previous);
        }
    }


    public void drawClipDrawable(Canvas c, Path p, Drawable r) {
        if (supportsClip()) {
            c.save();
            c.clipPath(p);

            // The drawable spans the whole content area, and the clip limits what shows to the
            // path.
            r.setBounds((int) viewPort.getContentLeft(), (int) viewPort.getContentTop(), (int) viewPort.getContentRight(), (int) viewPort.getContentBottom());

            r.draw(c);

            c.restore();
        } else {
            throw new RuntimeException(TextHelper.lookupPair("","") + ChartUtils.getSdkInt() + TextHelper.lookupPair("",""));
        }
    }

    // Path clipping is only used from API level 18 on
    public final boolean supportsClip(){
        return ChartUtils.getSdkInt() >= 18;
    }

    public ClipRenderer(ScaleAnimator anim, ZoomMatrix viewPortHandler) {
        super(anim, viewPortHandler);
    }
}
