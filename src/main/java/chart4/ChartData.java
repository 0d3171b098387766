/*
 * Holds chart labels and a list of data sets, and derives summary values from them: the total
 * entry count, the overall y range, separate y ranges for left- and right-bound sets, and the
 * longest label length. The constructors that take labels run initialize, which checks entries,
 * counts them, computes min/max over the whole entry range and then measures labels. The
 * no-argument constructor skips this, so a caller that fills the fields later must call initialize
 * itself. Results sit in public fields that the getters return, and each axis range falls back to
 * the other when only one axis has data sets.
 */
package chart4;

import app.filter.FilterChain;
import app.font.FontSpan;
import app.util2.Measure;
import app.util4.TextHelper;
import axis.AxisModel.AxisDependency;
import chart.style.ChartStyle;
import model.Holder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends FontSpan<? extends Measure>> {


    /**
     * yMax/yMin span every non-empty data set, while the Left/Right pairs span only the sets bound
     * to that axis; all of them stay 0 until calcMinMax runs.
     */
    public float yMax = 0.0f;

    public float yMin = 0.0f;

    public float yMaxLeft = 0.0f;

    public float yMinLeft = 0.0f;

    public float yMaxRight = 0.0f;

    public float yMinRight = 0.0f;

    public int entryCount = 0;

    /**
     * Kept as a float; calcMaxLabelLength never sets it below 1.
     */
    public float maxLabelLength = 0f;

    public List<String> labels = new ArrayList<String>();

    public List<T> dataSets = new ArrayList<T>();

    public ChartData() {

    }

    public ChartData(List<String> labels) {
        this.labels = labels;
        this.dataSets = new ArrayList<T>();
        initialize();
    }

    public ChartData(List<String> labels, List<T> dataSets) {
        this.labels = labels;
        this.dataSets = dataSets;
        initialize();
    }

    public ChartData(String[] labels, List<T> dataSets) {
        // Arrays.asList returns a fixed-size list backed by the array, so add is not supported on
        // it and later writes to the array show through.
        this.labels = wrapLabels(labels);
        this.dataSets = dataSets;
        initialize();
    }

    public final List<String> wrapLabels(String[] labels) {
        List<String> list = Arrays.asList(labels);
        return list;
    }

    /**
     * Order matters: calcMinMax takes entryCount as its end bound, so calcEntryCount has to run
     * before it.
     */
    public void initialize() {
        checkEntries();
        calcEntryCount();
        calcMinMax(0, entryCount);
        calcMaxLabelLength();
    }

    /**
     * Grows maxLabelLength in place instead of rescanning all labels; a null label is still
     * appended but not measured.
     */
    public void addLabel(String label) {
        if (label != null && label.length() > maxLabelLength)
            maxLabelLength = label.length();

        labels.add(label);
    }

    /**
     * Starts from extreme sentinels, calls moveItem(start, endValue) on each non-empty set, then
     * keeps the lowest getHeight and the highest getWidth. The left and right ranges are seeded
     * from the first set with that alignment and widened by the other non-empty sets on that axis,
     * and syncAxisRanges then fills in an axis that has no sets.
     */
    public void calcMinMax(int start, int endValue) {
        if (dataSets == null || dataSets.size() < 1) {
            yMax = 0f;
            yMin = 0f;
        } else {
            yMin = Float.MAX_VALUE;
            yMax = -Float.MAX_VALUE;

            for (int i = 0; i < dataSets.size(); i++) {
                if (dataSets.get(i).getSize() > 0) {
                    FontSpan<? extends Measure> entriesForDataSet = dataSets.get(i);
                    entriesForDataSet.moveItem(start, endValue);
                    if (entriesForDataSet.getHeight() < yMin)
                        yMin = entriesForDataSet.getHeight();
                    if (entriesForDataSet.getWidth() > yMax)
                        yMax = entriesForDataSet.getWidth();
                }
            }

            // The sentinel survives only if no set was non-empty; for example, two sets of size 0
            // leave yMin at Float.MAX_VALUE, and both bounds reset to 0.
            if (yMin == Float.MAX_VALUE) {
                yMin = 0.f;
                yMax = 0.f;
            }

            T firstLeft = getLeftDataSet();

            if (firstLeft != null) {
                // The seed comes from the first left set even when that set is empty, because the
                // size check applies only inside the loop.
                yMaxLeft = firstLeft.getWidth();
                yMinLeft = firstLeft.getHeight();
                for (T dataSet : dataSets) {
                    if (dataSet.getAlignment() == AxisDependency.LEFT) {
                        if (dataSet.getSize() > 0) {
                            if (dataSet.getHeight() < yMinLeft)
                                yMinLeft = dataSet.getHeight();
                            if (dataSet.getWidth() > yMaxLeft)
                                yMaxLeft = dataSet.getWidth();
                        }
                    }
                }

                // This reset fires only when the seed itself reported Float.MAX_VALUE.
                if (yMinLeft == Float.MAX_VALUE) {
                    yMinLeft = 0.f;
                    yMaxLeft = 0.f;
                }
            }

            T firstRight = getRightDataSet();
            if (firstRight != null) {
                yMaxRight = firstRight.getWidth();
                yMinRight = firstRight.getHeight();
                for (T dataSet : dataSets) {
                    if (dataSet.getAlignment() == AxisDependency.RIGHT) {
                        if (dataSet.getSize() > 0) {
                            if (dataSet.getHeight() < yMinRight)
                                yMinRight = dataSet.getHeight();
                            if (dataSet.getWidth() > yMaxRight)
                                yMaxRight = dataSet.getWidth();
                        }
                    }
                }
            }
            // Example: if every set is RIGHT, firstLeft is null and the left range is copied from
            // the right range.
            syncAxisRanges(firstLeft, firstRight);
        }
    }

    /**
     * An empty list gives 1, and null entries are skipped; for labels "a", "abcd" and null the
     * result is 4, while labels of length 0 still give 1.
     */
    public final void calcMaxLabelLength() {
        if (labels.size() <= 0) {
            maxLabelLength = 1.f;
            return;
        }
        int maxLength = 1;

        for (int i = 0; i < labels.size(); i++) {
            if (labels.get(i) != null) {
                int length = labels.get(i).length();

                if (length > maxLength) {
                    maxLength = length;
                }
            }
        }
        maxLabelLength = maxLength;
    }

    /**
     * Sums getSize over all sets, so sizes 3 and 5 give 8; a null list gives 0.
     */
    public void calcEntryCount() {

        entryCount = 0;

        if (dataSets == null) {
            return;
        }
        int count = 0;
        for (int i = 0; i < dataSets.size(); i++) {
            count += dataSets.get(i).getSize();
        }
        entryCount = count;
    }

    /**
     * Instances of Holder or FilterChain skip the comparison; for other instances, a set with more
     * entries than there are labels raises IllegalArgumentException, which this method catches, so
     * the call returns normally.
     */
    public final void checkEntries() {
        if (dataSets == null) {
            return;
        }

        try {
            if (!(this instanceof Holder) && !(this instanceof FilterChain)) {
                for (int i = 0; i < dataSets.size(); i++) {
                    int count = dataSets.get(i).getSize();
                    if (count > labels.size()) {
                        throw new IllegalArgumentException(TextHelper.lookupPair("", ""));
                    }
                }
            }
        } catch (IllegalArgumentException e) {

        }
    }

    /**
     * A null list, a negative index or an index past the end gives null instead of throwing.
     */
    public T getDataSetByIndex(int index) {

        if (dataSets == null || index < 0 || index >= dataSets.size())
            return null;
        else
            return dataSets.get(index);
    }

    /**
     * Unlike getDataSetByIndex, this needs a non-null dataSets and a non-null label, because
     * getIndexByLabel dereferences both; a miss (-1) gives null.
     */
    public T getDataSetByLabel(String label, boolean ignorecase) {

        int index = getIndexByLabel(dataSets, label, ignorecase);

        if (index < 0 || index >= dataSets.size())
            return null;
        else
            return dataSets.get(index);
    }

    public int getDataSetCount() {
        if (dataSets == null)
            return 0;
        return dataSets.size();
    }

    /**
     * Linear search on each set's getText; the first match wins, so duplicate names resolve to the
     * lowest index.
     */
    public int getIndexByLabel(List<T> access, String label, boolean ignorecase) {
        if (ignorecase) {
            for (int i = 0; i < access.size(); i++)
                if (label.equalsIgnoreCase(access.get(i).getText()))
                    return i;
        } else {
            for (int i = 0; i < access.size(); i++)
                if (label.equals(access.get(i).getText()))
                    return i;
        }
        return -1;
    }

    /**
     * highlight.getSize() picks the data set, getType() is passed to getItemsAt, and getSpacing()
     * is matched against each entry's getRatio; a NaN spacing matches the first entry, and a set
     * index at or past the count gives null.
     */
    public Measure getEntryForHighlight(ChartStyle highlight) {
        if (highlight.getSize() >= dataSets.size()) {
            return null;
        } else {
            FontSpan<? extends Measure> dataSet = dataSets.get(highlight.getSize());
            List<? extends Measure> entries = dataSet.getItemsAt(highlight.getType());

            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).getRatio() == highlight.getSpacing()
                        || Float.isNaN(highlight.getSpacing())) {
                    return entries.get(i);
                }
            }
            return null;
        }
    }

    /**
     * Returns the first LEFT set in list order, or null; calcMinMax uses it as the seed for the
     * left range.
     */
    public T getLeftDataSet() {
        for (T dataSet : dataSets) {
            if (dataSet.getAlignment() == AxisDependency.LEFT) {
                return dataSet;
            }
        }
        return null;
    }

    public T getRightDataSet() {
        for (T dataSet : dataSets) {
            if (dataSet.getAlignment() == AxisDependency.RIGHT) {
                return dataSet;
            }
        }
        return null;
    }

    /**
     * Compares by identity (==), so an equal but distinct set object gives -1.
     */
    public int getIndexOfDataSet(T dataSet) {
        for (int i = 0; i < dataSets.size(); i++) {
            if (dataSets.get(i) == dataSet)
                return i;
        }
        return -1;
    }

    public int getLabelCount() {
        return labels.size();
    }

    public float getMaxLabelLength() {
        return maxLabelLength;
    }

    public List<String> getLabels() {
        return labels;
    }

    public float getMaxY() {
        return yMax;
    }

    /**
     * Any axis other than LEFT, including null, gets the right-axis value.
     */
    public float getYMax(AxisDependency axis) {
        if (axis == AxisDependency.LEFT) {
            return yMaxLeft;
        } else {
            return yMaxRight;
        }
    }

    public float getMinY() {
        return yMin;
    }

    public float getYMin(AxisDependency axis) {
        if (axis == AxisDependency.LEFT) {
            return yMinLeft;
        } else {
            return yMinRight;
        }
    }

    public int getEntryCount() {
        return entryCount;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /**
     * If both arguments are null, the first branch still runs and copies whatever the right range
     * last held into the left range.
     */
    public final void syncAxisRanges(T firstLeft, T firstRight) {
        if (firstLeft == null) {
            yMaxLeft = yMaxRight;
            yMinLeft = yMinRight;
        } else if (firstRight == null) {
            yMaxRight = yMaxLeft;
            yMinRight = yMinLeft;
        }
    }
}
