/*
 * Carries two integer request values and writes them into a parameter map as decimal strings when
 * addParams is called.
 */
package recording.oil.impression.hit;

import card.find.genetic.hot.PassionExchange;

import java.util.HashMap;

import app.util4.TextHelper;

public class ConvictionFlavor extends PassionExchange {
    public int type;
    public int start;

    @Override
    public void addParams(HashMap<String, String> params) {
        params.put(TextHelper.lookupPair("", ""), String.valueOf(type));
        params.put(TextHelper.lookupPair("", ""), String.valueOf(start));
    }
}
