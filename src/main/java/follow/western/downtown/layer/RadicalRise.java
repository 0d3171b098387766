/*
 * Holds a named chart's line series and folds newer chart data into them. merge copies the
 * incoming header fields and goes through the lines one by one. It prepends incoming points to an
 * existing line, or appends a missing line with a palette color, then records how many points each
 * line lacks against the shared point count. updateLines works only on a chart with the same name
 * and either replaces each line's points or refreshes just its newest point.
 */
package follow.western.downtown.layer;

import chartdata.ChartDataManager;
import log.Logger2;
import app.util4.TextHelper;

import java.util.ArrayList;

import old.scholarship.retire.DistinctTruck;

public class RadicalRise {

    /**
     * Palette indexed by line position modulo length, so the seventh line (index 6) reuses the
     * first color.
     */
    public static int[] DEFAULT_LINE_COLORS =
            {-95202, -15486746, -1478436, -16744193, -40864, -14024449};

    public ArrayList<DistinctTruck> mLineList = new ArrayList<DistinctTruck>();
    public String mName;
    public int mNumOfLines;
    public double mMax, mMin;
    public int mMinMaxValid;
    /**
     * Fixed to the palette size; it is the modulus that keeps color lookups in range.
     */
    public int length = DEFAULT_LINE_COLORS.length;

    // Takes over the other chart's header and prepends its line data to the existing lines.
    public void merge(RadicalRise e) {
        mName = e.mName;
        mNumOfLines = e.mNumOfLines;
        mMax = e.mMax;
        mMin = e.mMin;
        mMinMaxValid = e.mMinMaxValid;
        // Iterates over the incoming line count just copied, not over the size of the current
        // list.
        for (int i = 0; i < mNumOfLines; ++i) {
            DistinctTruck k = e.mLineList.get(i);
            if (k != null) {
                if (mLineList.size() > i) {
                    DistinctTruck t = mLineList.get(i);
                    if (t != null) {
                        // Inserting at index 0 places the incoming points ahead of those already
                        // held by this line.
                        t.mLineData.mLines.addAll(0, k.mLineData.mLines);
                    }
                } else {
                    k.mColor = DEFAULT_LINE_COLORS[i % length];
                    mLineList.add(k);
                }
            }
            DistinctTruck t = mLineList.get(i);
            if (t != null) {
                // Shortfall against the manager's shared point count; e.g. 100 expected points
                // with 80 held gives 20.
                t.mLineData.mDiffNum = ChartDataManager.getInstance().pointCount - t.mLineData.mLines.size();
                Logger2.errorWithTag(TextHelper.lookupPair("","") + t.mName + TextHelper.lookupPair("","")+ChartDataManager.getInstance().pointCount+TextHelper.lookupPair("","")+t.mLineData.mLines.size() + TextHelper.lookupPair("","")+t.mLineData.mDiffNum);
            }
        }
    }

    // If the latest data is included, use this to update the data
    public void updateLines(boolean lie, RadicalRise e) {
        if (mName != null && mName.equals(e.mName) && mNumOfLines >= 1
                && mLineList.size() >= 1 && e.mLineList.size() >= 1) {
            // Clamps the line count to the lines actually held so get(i) below stays in range;
            // this also lowers mNumOfLines for later calls.
            if (mNumOfLines >= mLineList.size()) {
                mNumOfLines = mLineList.size();
            }
            for (int i = 0; i < mNumOfLines; ++i) {
                DistinctTruck k = e.mLineList.get(i);
                if (k != null) {
                    if (mLineList.size() > i) {
                        DistinctTruck t = mLineList.get(i);
                        int x = t.mLineData.mLines.size();
                        if (k.mLineData.mLines.size() > 0) {
                            // When true the incoming points replace the whole line; otherwise only
                            // the newest point is overwritten with the incoming newest point.
                            if (lie) {
                                t.mLineData.mLines.clear();
                                t.mLineData.mLines.addAll(k.mLineData.mLines);
                            } else if (x > 0) {
                                t.mLineData.mLines.set(x - 1,
                                        k.mLineData.mLines.get(k.mLineData.mLines.size() - 1));
                            }
                        }
                    } else {
                        k.mColor = DEFAULT_LINE_COLORS[i % length];
                        mLineList.add(k);
                    }
                }
            }
        }
    }

}
