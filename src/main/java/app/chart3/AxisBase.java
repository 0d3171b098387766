package app.chart3;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.util.Log;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

import app.style.BaseTextStyle;
import app.util4.TextHelper;
import components.LimitLine;
import utils.ChartUtils;

/**
 * 坐标系抽象类
 */

public abstract class AxisBase  extends BaseTextStyle {

    public float customAxisMin = 0f;
    public float customAxisMax = 0f;

    public float spaceTop = 0f;

    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public boolean drawLabels = true;

    public boolean granularityEnabled = false;

    public boolean hasCustomMax = false;
    public boolean hasCustomMin = false;

    // 网格线的颜色
    public @ColorInt int gridColor = Color.GRAY ;
    public float gridLineWidth = 1f;

    // 坐标系 的颜色
    public @ColorInt int axisLineColor = Color.GRAY;
    public float axisLineWidth = 1f;

    public DashPathEffect gridDashPathEffect = null;

    public List<LimitLine> limitLines ;

    public AxisBase(){
        this.textSize = ChartUtils.convertDpToPixel(10f);
        this.marginX = ChartUtils.convertDpToPixel(5f);
        this.marginY  = ChartUtils.convertDpToPixel(5f);
        this.limitLines = new ArrayList<>();
    }

    public void addLimitLine(LimitLine line){
        limitLines.add(line);

        if (limitLines.size() > 6){
            Log.e(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        }
    }

    public void setCustomAxisMin(float min){
        this.hasCustomMin=true;
        this.customAxisMin = min;
    }

    public void setCustomAxisMax(float max){
       this.hasCustomMax = true;
       this.customAxisMax = max;
    }

    public void setDrawGridLines(boolean enabled){
        this.drawGridLines = enabled;
    }

    /**
     * 是否显示坐标点文本
     * @param enabled
     */
    public void setDrawLabels(boolean enabled){
        this.drawLabels = enabled;
    }

    /**
     * 网格坐标线
     * @param color
     */
    public void setGridColor(@ColorInt int color){
        this.gridColor = color;
    }

    /**
     * 网格线设置dash样式
     * @param lineLength
     * @param spaceLength
     * @param phase
     */
    public void setGridDashedLine(float lineLength,float spaceLength,float phase){
        this.gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public int getAxisLineColor(){
        return this.axisLineColor;
    }

    public float getAxisLineWidth(){
        return this.axisLineWidth;
    }

    public float getCustomAxisMin(){
        return this.customAxisMin;
    }

    public float getCustomAxisMax(){
        return this.customAxisMax;
    }

    public @ColorInt int getGridColor(){
        return this.gridColor;
    }

    public DashPathEffect getGridDashPathEffect(){
        return this.gridDashPathEffect;
    }

    public float getGridLineWidth(){
        return this.gridLineWidth;
    }

    public List<LimitLine> getLimitLines() {
        return this.limitLines;
    }

    public boolean isDrawAxisLine(){
        return this.drawAxisLine;
    }

    public boolean isDrawGridLines(){
        return this.drawGridLines;
    }

    public boolean isDrawLabels(){
        return this.drawLabels;
    }

    public boolean isGranularityEnabled(){
        return this.granularityEnabled;
    }

    /**
     * 坐标系本身的颜色
     * @param color
     */
    public void setAxisLineColor(@ColorInt int color){
        this.axisLineColor = color;
    }

    public void setDrawAxisLine(boolean enabled){
        this.drawAxisLine = enabled;
    }

}
