/*
 * Holds a name with default, maximum and minimum values, and logs all four as one error-tagged
 * line.
 */
package satisfaction.era.physical.tablespoon;

import log.Logger2;
import app.util4.TextHelper;

public class ConfrontOutside {

    public String mName;
    public double mDefaultVal;
    public double mMax;
    public double mMin;

    public void logSummary() {
        // Fields join in the fixed order name, default, max, min, each preceded by a lookupPair
        // result.
        Logger2.errorWithTag(TextHelper.lookupPair("", "") + mName
                + TextHelper.lookupPair("", "") + mDefaultVal
                + TextHelper.lookupPair("", "") + mMax
                + TextHelper.lookupPair("", "") + mMin);
    }

}
