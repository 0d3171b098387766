/*
 * Static helpers for chart drawing. They convert dp to pixels with the system display metrics,
 * measure text with a Paint, size rotated boxes, round axis numbers, find the nearest layout entry
 * and draw rotated axis labels. drawXAxisValue uses getSizeOfRotatedRectangleByDegrees to shift
 * rotated text by its anchor. dp, toDp, toPx, dpToPx and convertDpToPx all convert dp to pixels.
 * textWidth returns the width measure and measureText the height measure.
 */
package chartutil;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.List;

import app.geometry.FloatPoint;
import app.layout.LayoutSpec;
import axis.AxisModel;

/**
 * 图表用的换算与文字测量工具。
 */
public abstract class ChartUtils {

    public static DisplayMetrics metrics() {
        // Reads the system Resources, so no Context is needed.
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float convertDpToPixel(float dp) {
        // At density 3.0, 10 dp gives 30 px.
        return dp * metrics().density;
    }

    public static float convertPixelsToDp(float px) {
        return px / metrics().density;
    }

    public static float dp(float dp) {
        return convertDpToPixel(dp);
    }

    public static float toDp(float dp) {
        // Converts dp to pixels, like convertDpToPixel.
        return convertDpToPixel(dp);
    }

    public static float toPx(float dp) {
        return convertDpToPixel(dp);
    }

    public static float dpToPx(float dp) {
        return convertDpToPixel(dp);
    }

    public static float convertDpToPx(float dp) {
        return convertDpToPixel(dp);
    }

    public static int calcTextWidth(Paint paint, String demoText) {
        // Uses the advance width from measureText, truncated toward zero to an int.
        return (int) paint.measureText(demoText);
    }

    public static int textWidth(Paint paint, String demoText) {
        return calcTextWidth(paint, demoText);
    }

    public static int calcTextHeight(Paint paint, String demoText) {
        Rect r = new Rect();
        // Returns the height of the tight glyph bounds, so it depends on the characters in
        // demoText, not on the font's line height.
        paint.getTextBounds(demoText, 0, demoText.length(), r);
        return r.height();
    }

    public static int measureText(Paint paint, String demoText) {
        // Returns the text height, not its width.
        return calcTextHeight(paint, demoText);
    }

    public static FloatPoint calcTextSize(Paint paint, String demoText) {
        Rect r = new Rect();
        paint.getTextBounds(demoText, 0, demoText.length(), r);
        return new FloatPoint(r.width(), r.height());
    }

    /** 宽 width、高 height 的矩形旋转 degrees 度后所占的宽高 */
    public static FloatPoint getSizeOfRotatedRectangleByDegrees(float width, float height, float degrees) {
        // Returns the bounding box of the rotated rectangle. At 90 degrees a 100 by 20 box gives
        // 20 by 100. At 45 degrees both sides are about (100 + 20) * 0.707 ≈ 84.9.
        double radians = Math.toRadians(degrees);
        return new FloatPoint(
                (float) (Math.abs(width * Math.cos(radians)) + Math.abs(height * Math.sin(radians))),
                (float) (Math.abs(width * Math.sin(radians)) + Math.abs(height * Math.cos(radians))));
    }

    /** 取 number 的首位有效数字并进位，如 0.0234 得 0.03、256 得 300 */
    public static float niceNumber(double number) {
        // Zero, NaN and the infinities return 0 before log10 is called, because log10 would give
        // -infinity or NaN for them.
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0;
        }
        // Worked examples: for 0.0234, ceil(log10) = -1, so pw = 2 and round(2.34) = 2, giving
        // 0.02. For 256, ceil = 3, so pw = -2 and round(2.56) = 3, giving 300. A negative input
        // keeps its sign, so -256 gives -300.
        final float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        final int pw = 1 - (int) d;
        final float magnitude = (float) Math.pow(10, pw);
        final long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

    /** 比 d 大的下一个 double，避免浮点误差使最后一个刻度被漏掉 */
    public static double roundToPrecision(double d) {
        if (d == Double.POSITIVE_INFINITY) {
            return d;
        }
        // Adding 0.0 turns -0.0 into +0.0, so the bit step below yields the smallest positive
        // double instead of a negative one.
        d += 0.0d;
        // For a positive value, +1 on the raw bits grows the magnitude; for a negative value, -1
        // shrinks it. Either way the result is the next larger double, so 1.0 becomes
        // 1.0000000000000002.
        return Double.longBitsToDouble(Double.doubleToRawLongBits(d) + ((d >= 0.0d) ? +1L : -1L));
    }

    /** entries 中属于 axis 一侧、像素位置最接近 val 的距离 */
    public static float getMinimumDistance(List<LayoutSpec> entries, float val, AxisModel.AxisDependency axis) {
        // Stays Float.MAX_VALUE when entries is empty or no entry is on the axis side. Unlike
        // getClosestDetail, a null axis is not treated as "any side".
        float distance = Float.MAX_VALUE;
        for (LayoutSpec entry : entries) {
            if (entry.config.getAlignment() == axis) {
                float d = Math.abs(entry.ratio - val);
                if (d < distance) {
                    distance = d;
                }
            }
        }
        return distance;
    }

    /** entries 中属于 axis 一侧（axis 为 null 时不限）、像素位置最接近 val 的一项 */
    public static LayoutSpec getClosestDetail(List<LayoutSpec> entries, float val, AxisModel.AxisDependency axis) {
        // Stays null when entries is empty or no entry matches.
        LayoutSpec closest = null;
        float distance = Float.MAX_VALUE;
        for (LayoutSpec entry : entries) {
            if (axis == null || entry.config.getAlignment() == axis) {
                float d = Math.abs(entry.ratio - val);
                // The comparison is strict, so the earlier of two equally close entries wins.
                if (d < distance) {
                    closest = entry;
                    distance = d;
                }
            }
        }
        return closest;
    }

    /** 以 anchor 为对齐点、旋转 angleDegrees 度画 x 轴标签 */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, PointF anchor, float angleDegrees) {
        // The alignment is forced to LEFT so that the offsets below are measured from the text's
        // left edge; it is restored at the end.
        Paint.Align originalTextAlign = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // getFontMetrics(null) returns the recommended line spacing, which is used as the label
        // height instead of the glyph bounds.
        float lineHeight = paint.getFontMetrics(null);
        // Subtracting bounds.left and ascent puts the visible left edge and the top of the text at
        // the draw origin.
        float drawOffsetX = -bounds.left;
        float drawOffsetY = -paint.getFontMetrics().ascent;

        if (angleDegrees != 0f) {
            // Rotated text is first centered on the origin, so the rotation pivots around the
            // label's middle.
            drawOffsetX -= bounds.width() * 0.5f;
            drawOffsetY -= lineHeight * 0.5f;
            float translateX = x;
            float translateY = y;
            // An anchor of (0.5, 0.5) keeps the label centered. Any other anchor shifts the pivot
            // by the rotated box size: with a rotated width of 80 and anchor.x 1, translateX drops
            // by 40.
            if (anchor.x != 0.5f || anchor.y != 0.5f) {
                FloatPoint rotated = getSizeOfRotatedRectangleByDegrees(bounds.width(), lineHeight, angleDegrees);
                translateX -= rotated.xCoord * (anchor.x - 0.5f);
                translateY -= rotated.yCoord * (anchor.y - 0.5f);
            }
            // save and restore limit the translate and rotate to this one label.
            c.save();
            c.translate(translateX, translateY);
            c.rotate(angleDegrees);
            c.drawText(text, drawOffsetX, drawOffsetY, paint);
            c.restore();
        } else {
            // Without rotation, the anchor scales the shift directly: an anchor.x of 0.5 moves a
            // 60 px wide label left by 30, centering it on x.
            if (anchor.x != 0f || anchor.y != 0f) {
                drawOffsetX -= bounds.width() * anchor.x;
                drawOffsetY -= lineHeight * anchor.y;
            }
            drawOffsetX += x;
            drawOffsetY += y;
            c.drawText(text, drawOffsetX, drawOffsetY, paint);
        }
        paint.setTextAlign(originalTextAlign);
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
