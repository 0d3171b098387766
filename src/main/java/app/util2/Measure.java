/*
 * Holds a float ratio and an int count, plus an optional untyped tag, as a BaseEntry whose type
 * parameter is bound to FontSpan.
 */
package app.util2;

import app.font.FontSpan;
import app.util4.TextHelper;
import entry.BaseEntry;

public class Measure extends BaseEntry<FontSpan<? extends Measure>> {

    public float ratio;
    public int count;
    public Object tag = null;


    public Measure(float ratio, int count) {
        this.ratio = ratio;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        // Joins count and ratio with looked-up separator text; ratio is read through getRatio.
        return TextHelper.lookupPair("","") + count + TextHelper.lookupPair("","") + getRatio();
    }


    public float getRatio(){
       return ratio;
    }

}
