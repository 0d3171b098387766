/*
 * Holds one cell's identity and signal values and writes them to a Gson object with one property
 * per field. Numeric fields default to 0, which the collector also uses for values that were not
 * available. asJsonObject checks operatorCode against mcc and mnc before writing it.
 */
package com.networkbench.agent.impl.plugin.cell;

import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.util4.TextHelper;

public class CellRecord extends HarvestableObject {
    public boolean registered = false;

    public int networkType = 0;
    public int mcc = 0;
    public int mnc = 0;
    public int cid = 0;
    public int pci = 0;
    public int earfcn = 0;
    public int rsrp = 0;
    public int rsrq = 0;
    /**
     * Empty for unregistered cells; asJsonObject replaces it whenever it does not match mcc and
     * mnc.
     */
    public String operatorCode = "";

    @Override
    public com.google.gson.JsonObject asJsonObject() {
        JsonObject cellInfoObject = new JsonObject();
        // Replace the operator code with mcc joined to mnc (two digits at least) when it is not numeric or differs from that
        try {
            // Both two- and three-digit MNC layouts are accepted: with mcc 310 and mnc 260, the
            // code 310260 equals mcc*1000+mnc and is kept. An empty or non-numeric code throws and
            // is rebuilt; with mcc 460 and mnc 1 that gives 46001.
            int co = Integer.valueOf(operatorCode);
            if (co != this.mcc * 100 + this.mnc && co != this.mcc * 1000 + this.mnc) {
                // The rebuilt value is stored in the field, so later serialisations start from the
                // corrected code.
                operatorCode = this.mcc + (this.mnc < 10 ? "0" : "") + this.mnc;
            }
        } catch (Throwable e) {
            operatorCode = this.mcc + (this.mnc < 10 ? "0" : "") + this.mnc;
        }

        cellInfoObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(registered));
        cellInfoObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(networkType));
        cellInfoObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(operatorCode != null ? operatorCode : ""));
        cellInfoObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(mcc));
        cellInfoObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(mnc));
        cellInfoObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(cid));

        cellInfoObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(pci));
        cellInfoObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(earfcn));
        cellInfoObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(rsrp));
        cellInfoObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(rsrq));
        return cellInfoObject;
    }
}
