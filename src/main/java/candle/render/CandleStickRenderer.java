/*
 * Draws each visible data set from mProvider onto an Android Canvas. drawData filters the sets and
 * passes each one to drawDataSet. drawDataSet maps every entry's getTop, getBottom, getLeft and
 * getRight values through the set's Transformer into pixels. It draws two vertical segments plus a
 * rectangle when isShadow() is true, or three tick lines otherwise. drawHighlighted draws grid
 * lines at selected x positions, and drawValues writes a formatted label above each on-screen
 * entry. The float arrays are scratch buffers shared by every entry, so overlapping draw calls
 * would overwrite each other's points.
 */
package candle.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

import app.animation2.ScaleAnimator;
import chart4.ChartData;
import chart.style2.StyleSource;
import app.chart.grid.GridLineRenderer;
import app.format.ValueFormatter;
import app.util2.Measure;
import chart.style.ChartStyle;
import app.model.RangeItem;
import app.chart.stick.StickProvider;
import transform.Transformer;
import chartutil.ChartUtils;
import zoom.ZoomMatrix;

/**
 * 负责绘制蜡烛图。
 *
 * 颜色值 1122867 表示未单独设置颜色，此时改用 getColorAt 的颜色。
 */
public class CandleStickRenderer extends GridLineRenderer {

    /**
     * Supplies the data sets, the per-axis Transformer and the max visible count that the draw
     * methods read.
     */
    public StickProvider mProvider;
    
    /**
     * 用于绘制的缓存
     */
    public float[] mRangePoints = new float[8];
    /**
     * Holds the body rectangle as left x, c2 y, right x, a y in chart values, then the same slots
     * in pixels after pointValuesToPixel rewrites it in place.
     */
    public float[] mRangeBuffer = new float[4];
    /**
     * Each of these three arrays holds one segment (x0, y0, x1, y1) for the tick form used when
     * isShadow() is false: A is the vertical line from getLeft to getRight, B is the left tick at
     * getTop and C is the right tick at getBottom.
     */
    public float[] mLinePointsA = new float[4];
    public float[] mLinePointsB = new float[4];
    public float[] mLinePointsC = new float[4];

    /**
     * 构造方法
     *
     * @param candleSticks 数据提供者
     * @param animator 动画
     * @param viewPortHandler 缩放管理器
     */
    public CandleStickRenderer(StickProvider candleSticks, ScaleAnimator animator,
                               ZoomMatrix viewPortHandler) {
        super(animator, viewPortHandler);
        mProvider = candleSticks;
    }

    @Override
    public void initBuffers() { }

    /**
     * 绘制图形
     */
    @Override
    public void drawData(Canvas c) {
        List<StyleSource> dataSets = mProvider.getStickData().getDataSets();
        for ( int i = 0 ; i < dataSets.size() ; i++ ){
            StyleSource set = dataSets.get(i);
            
            // Hidden sets and sets with no entries are skipped, so drawDataSet is never handed an
            // empty set from here.
            if ( !set.isVisible() || set.getEntryCount() <= 0 )
                continue;

            drawDataSet(c, set);
        }
    }

    /**
     * 绘制单个数据集
     * 
     * @param c
     * @param dataSet
     */
    public void drawDataSet(Canvas c, StyleSource dataSet) {
        //得到刻度数据转换器
        Transformer trans = mProvider.getTransformer(dataSet.getAxisDependency());
        // Phase X is clamped to 0..1, so the step computed below never runs past maxx even if the
        // animator overshoots.
        float phase = Math.max(0f, Math.min(1f, mAnimator.getPhaseX()));        
        float phaseY = mAnimator.getPhaseY();
        // getStrokeWidth() is used as the inset from each side of the one-unit slot centred on xx,
        // so the body is 1 - 2 * barSpace wide in x units.
        float barSpace = dataSet.getStrokeWidth(); // 蜡烛图间隔或宽度
        final boolean doesContainNegative = dataSet.isShadow();
        // The index window comes from the parent's minIndex and maxIndex: minx is at least 0, and
        // maxx is exclusive and capped at the entry count.
        int minx = Math.max(minIndex, 0);
        int maxx = Math.min((maxIndex + 1) , dataSet.getEntryCount());
        
        // The line width for the segments and ticks is taken from getTextSize().
        mPaint.setStrokeWidth(dataSet.getTextSize()); // 线宽
        // The animation reveals entries from left to right. With minx 10, maxx 30 and phase 0.5,
        // step is ceil(20 * 0.5 + 10) = 20, so only indices 10..19 are drawn.
        int step = (int)Math.ceil((float)(maxx - minx) * phase + minx); 
        for ( int j = minx ; j < step; j++ ) {
            RangeItem e =  dataSet.getEntryForIndex(j);
            int xx = e.getXIndex(); //整型
            // An entry whose own x index lies outside the window is skipped, even if its list
            // position is inside it.
            if (xx < minx || xx >= maxx)
                continue;
            float a = e.getTop();
            float c2 = e.getBottom();
            float b = e.getLeft();
            float d = e.getRight();

            // mRangePoints holds two vertical segments at xx for a single drawLines call. The
            // first runs from getLeft to the larger of a and c2, the second from getRight to the
            // smaller. When a equals c2, both segments end at a. Every y value is scaled by
            // phaseY, so the shape grows from zero during the animation.
            if ( doesContainNegative ) {
                mRangePoints[0] = xx;
                mRangePoints[2] = xx;
                mRangePoints[4] = xx;
                mRangePoints[6] = xx;
                if ( a > c2 ) {
                    mRangePoints[1] = b * phaseY;
                    mRangePoints[3] = a * phaseY;
                    mRangePoints[5] = d * phaseY;
                    mRangePoints[7] = c2 * phaseY;
                } else if ( a < c2 ) {
                    mRangePoints[1] = b * phaseY;
                    mRangePoints[3] = c2 * phaseY;
                    mRangePoints[5] = d * phaseY;
                    mRangePoints[7] = a * phaseY;
                } else {
                    mRangePoints[1] = b * phaseY;
                    mRangePoints[3] = a * phaseY;
                    mRangePoints[5] = d * phaseY;
                    mRangePoints[7] = mRangePoints[3];
                }
                
                //变换柱状线段的坐标至像素
                trans.pointValuesToPixel(mRangePoints);

                // 选择最高或最下线的不同颜色
                if (dataSet.isFilled()) {
                    if ( a > c2 ) { //降
                        // With isFilled(), the line color follows the direction: getGravity() when
                        // a > c2, getAlpha() when a < c2 and getSize2() when they are equal. Each
                        // of these falls back to getColorAt(j) when it is 1122867.
                        mPaint.setColor(dataSet.getGravity() == 1122867 ? dataSet.getColorAt(j) : dataSet.getGravity());
                    } else if ( a < c2 ){//升
                        mPaint.setColor(dataSet.getAlpha() == 1122867 ? dataSet.getColorAt(j) : dataSet.getAlpha());
                    } else {//平线
                        mPaint.setColor(dataSet.getSize2() == 1122867 ? dataSet.getColorAt(j) : dataSet.getSize2());
                    }
                } else {//线段颜色
                    // Without isFilled(), both segments use getColor() in every direction, while
                    // the rectangle below still picks its color by direction.
                    mPaint.setColor(dataSet.getColor() == 1122867 ? dataSet.getColorAt(j) : dataSet.getColor());
                }
                mPaint.setStyle(Paint.Style.STROKE); 
                // drawLines reads the 8 floats as two segments of 4 floats each.
                c.drawLines(mRangePoints, mPaint);

                //-----------绘制柱状图范围----
                mRangeBuffer[0] = xx - 0.5f +barSpace;
                // Example: xx 3 with barSpace 0.1 gives a body from x 2.6 to 3.4 before the
                // transform.
                mRangeBuffer[1] = c2 * phaseY;
                mRangeBuffer[2] = xx + 0.5f -barSpace;
                mRangeBuffer[3] = a * phaseY;

                trans.pointValuesToPixel(mRangeBuffer);
                // The argument order changes with direction: the pixel from a is passed as the top
                // when a > c2, and the pixel from c2 when a < c2. This branch uses
                // getStrokeStyle(); the rising branch uses getFillStyle().
                if ( a > c2 ) {//降
                    if (dataSet.getGravity() == 1122867) {
                        mPaint.setColor(dataSet.getColorAt(j));
                    } else {
                        mPaint.setColor(dataSet.getGravity());
                    }
                    mPaint.setStyle(dataSet.getStrokeStyle());
                    c.drawRect(mRangeBuffer[0], mRangeBuffer[3], mRangeBuffer[2], mRangeBuffer[1], mPaint);
                } else if ( a < c2 ) {//升
                    if (dataSet.getAlpha() == 1122867) {
                        mPaint.setColor(dataSet.getColorAt(j));
                    } else {
                        mPaint.setColor(dataSet.getAlpha());
                    }
                    
                    mPaint.setStyle(dataSet.getFillStyle());
                    c.drawRect(mRangeBuffer[0], mRangeBuffer[1], mRangeBuffer[2], mRangeBuffer[3], mPaint);
                } else { //持平
                    if (dataSet.getSize2() == 1122867) {
                        mPaint.setColor(dataSet.getColorAt(j));
                    } else {
                        mPaint.setColor(dataSet.getSize2());
                    }
                    // Equal values give a zero-height body, so a flat line is drawn instead of a
                    // rectangle.
                    c.drawLine(mRangeBuffer[0], mRangeBuffer[1], mRangeBuffer[2], mRangeBuffer[3], mPaint);
                }
            } else {//没阴影的图
                
                // 高低数据点坐标
                mLinePointsA[0] = xx;
                // Tick form: a vertical line at xx from getLeft to getRight, a tick from the left
                // body edge to xx at height a, and a tick from the right body edge to xx at height
                // c2. All y values are scaled by phaseY.
                mLinePointsA[1] = b * phaseY;
                mLinePointsA[2] = xx;
                mLinePointsA[3] = d * phaseY;
                
                mLinePointsB[0] = xx - 0.5f +barSpace;
                mLinePointsB[1] = a * phaseY;
                mLinePointsB[2] = xx;
                mLinePointsB[3] = a * phaseY;
                
                mLinePointsC[0] = xx + 0.5f -barSpace;
                mLinePointsC[1] = c2 * phaseY;
                mLinePointsC[2] = xx;
                mLinePointsC[3] = c2 * phaseY;

                //变换柱状线段的坐标至像素坐标
                trans.pointValuesToPixel(mLinePointsA);              
                // Each segment is transformed on its own, and then all three share the single
                // direction color chosen below.
                trans.pointValuesToPixel(mLinePointsB);              
                trans.pointValuesToPixel(mLinePointsC);
                int color;
                
                if ( a > c2 ) {//降
                    color = dataSet.getGravity() == 1122867 ? dataSet.getColorAt(j) : dataSet.getGravity();
                } else if ( a < c2 ) {//升
                    color = dataSet.getAlpha() == 1122867 ? dataSet.getColorAt(j) : dataSet.getAlpha();
                } else {//持平
                    color = dataSet.getSize2() == 1122867 ? dataSet.getColorAt(j) : dataSet.getSize2();
                }
                mPaint.setColor(color);
                // Canvas.drawLine ignores the paint style, so this branch needs no setStyle call.
                c.drawLine(mLinePointsA[0], mLinePointsA[1], mLinePointsA[2], mLinePointsA[3], mPaint);
                c.drawLine(mLinePointsB[0], mLinePointsB[1], mLinePointsB[2], mLinePointsB[3], mPaint);
                c.drawLine(mLinePointsC[0], mLinePointsC[1], mLinePointsC[2], mLinePointsC[3], mPaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        
    }

    /**
     * 绘制选择线
     */
    @Override
    public void drawHighlighted(Canvas c, ChartStyle[] indices) {
        ChartData svData = mProvider.getStickData();
        for(ChartStyle high : indices){
            int dataSetIndex = 0;
            // A getSize() of -1 selects every data set (0 up to getDataSetCount()). Any other
            // value selects only that index; for example, getSize() 2 gives the range 2..2.
            if (high.getSize() == -1) {
                dataSetIndex = 0;
            }else{
                dataSetIndex = high.getSize();
            }
            int dataSetStep = 0;
            if (high.getSize() == -1) {
                dataSetStep = svData.getDataSetCount();
            }else{
                dataSetStep = high.getSize()+1;
            }
            // The highlight is skipped when the range is empty, such as when there are no data
            // sets at all.
            if(dataSetStep - dataSetIndex < 1){
                continue;
            }
            for ( int i = dataSetIndex; i < dataSetStep; i++ ) {
                int x =  high.getType(); //高亮项
                StyleSource set = (StyleSource) mProvider.getStickData().getDataSetByIndex( i );    
                if ( set == null ||!set.isHighlightEnabled() ) {
                    continue;
                }
                RangeItem entry = set.getEntryByX(x);
                // Only an entry whose x index equals the highlighted getType() value is drawn. An
                // entry returned with a different index is ignored.
                if(entry==null||entry.getXIndex() != x){
                    continue;
                }                
                float lowValue = entry.getRight() * mAnimator.getPhaseY();
                float highValue = entry.getLeft() * mAnimator.getPhaseY();
                
                // The grid lines are placed at x from getType() and y from getSpacing(), both
                // converted to pixels before drawGridLines.
                float[] pts = new float[] { x, high.getSpacing() };

                mProvider.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);

                drawGridLines(c, pts, set);
            }
        }
    }

    /**
     * 绘制数值标签
     */
    @Override
    public void drawValues(Canvas c) {
        //当数据标签总个数小于:最大可见数*X轴缩放比例
        if ( mProvider.getStickData().getEntryCount() < mProvider.getMaxVisibleCount() * mViewPortHandler.getScaleX() ) {
            // Example: with getMaxVisibleCount() 100 and scaleX 2, labels are drawn only while the
            // chart has fewer than 200 entries in total.
            List<StyleSource> dataSets = mProvider.getStickData().getDataSets();            
            for ( int i = 0 ; i < dataSets.size() ; i++ ) {
                StyleSource dataSet = dataSets.get(i);

                if ( !dataSet.isEnabled() || dataSet.getEntryCount() == 0)
                    continue;

                //得到当前范围
                prepareBuffer(dataSet);
                //获取柱状图的坐标数据转换工具
                Transformer trans = mProvider.getTransformer(dataSet.getAxisDependency());
                
                //计算展示的范围
                int minx = Math.max(minIndex, 0);
                int maxx = Math.min((maxIndex + 1), dataSet.getEntryCount());
                
                // 转换点成像素值
                float[] positions = trans.generateTransformedValues(dataSet, mAnimator.getPhaseX(), mAnimator.getPhaseY(), minx, maxx);
                // positions holds x, y pixel pairs starting at entry minx, so pair j / 2 maps back
                // to entry idx + minx. Each label is lifted 5 dp above its point.
                float conver = ChartUtils.convertDpToPx(5f);

                for ( int j = 0; j < positions.length; j+=2 ) {
                    float x = positions[j];
                    float y = positions[j + 1];
                    //右边已经到尽头
                    if ( !mViewPortHandler.reachedRight(x) ){
                        // The loop ends at the first point that fails reachedRight, so every later
                        // point in this set is left unlabelled.
                        break;
                    }

                    // 不在左边界或Y范围内则跳过
                    if ( !mViewPortHandler.reachedLeft(x) || !mViewPortHandler.reachedVerticalEdges(y) ){
                        
                        continue;
                    }
                    
                    int idx = j / 2;
                    RangeItem e = dataSet.getEntryForIndex(idx + minx);
                    
                    // The label shows the entry's getLeft() value, formatted by the set's
                    // ValueFormatter together with the data set index i.
                    drawValue(c, dataSet.getValueFormatter(), e.getLeft(), e, i, x, y - conver, dataSet.getValueTextColorAt(idx));
                }
            }
        }
    }

    /**
     * 在 (x, y) 处绘制格式化后的数值
     */
    public void drawValue(Canvas c, ValueFormatter formatter, float value, Measure entry, int dataSetIndex, float x, float y, int color) {
        // The color is set on the shared valuePaint for each label, so each call replaces the
        // previous label's color.
        valuePaint.setColor(color);
        c.drawText(formatter.formatValue(value, entry, dataSetIndex, mViewPortHandler), x, y, valuePaint);
    }
}
