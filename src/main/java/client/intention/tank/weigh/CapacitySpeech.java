/*
 * Holds a ctime timestamp and a limit, and fillParams writes both into the supplied map as decimal
 * strings, each under a key obtained from TextHelper.lookupPair.
 */
package client.intention.tank.weigh;

import card.find.genetic.hot.PassionExchange;

import java.util.HashMap;

import app.util4.TextHelper;

public class CapacitySpeech extends PassionExchange {
    public long ctime;
    public int limit;

    @Override
    public void fillParams(HashMap<String,String> jsonobj) {
        jsonobj.put(TextHelper.lookupPair("","")	,String.valueOf(ctime));
        jsonobj.put(TextHelper.lookupPair("","")	,String.valueOf(limit));
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
