/*
 * Reads the device's cell list from the Android TelephonyManager and turns matching entries into
 * CellRecord objects. An entry matches when its CellInfo subclass simple name equals one of the
 * requested type names. toRecord copies identity fields for each subclass, parses LTE signal
 * values out of the signal-strength text and then zeroes unavailable values. collectMatching
 * returns a list capped by a limit that always includes registered cells, sorted by RSRP with the
 * strongest first. findFirstCell returns the first registered cell whose type comes earliest in
 * the caller's order, and a static switch plus an API-level and permission check gate both.
 */
package com.networkbench.agent.impl.plugin.cell;

import android.content.Context;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.util.NBSAndroidAgentImpl;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import app.util4.TextHelper;

public class CellInfoCollector {

    /**
     * Static, so setEnabled switches collection for the shared instance and every caller;
     * canCollect checks it on each collection.
     */
    private static boolean enabled = true;

    private Context context;
    private TelephonyManager telephony;

    private static final Logger2 logger = LoggerFactory.getLogger();


    /**
     * Collection needs the switch on, API 17 or later (where getAllCellInfo exists) and a granted
     * permission. When this fails, collectMatching returns an empty list and findFirstCell returns
     * null.
     */
    private boolean canCollect() {
        return enabled && isSdkAtLeast(VERSION_CODES.JELLY_BEAN_MR1) && NBSAndroidAgentImpl.hasPermission(context, TextHelper.lookupPair("", ""));
    }

    /**
     * The holder class loads on the first call, so the instance and its TelephonyManager are
     * created then from whatever context AgentConfig2 holds at that moment.
     */
    public static CellInfoCollector getInstance() {
        return CellInfoCollector.CollectorHolder.instance;
    }


    private CellInfoCollector(Context context) {
        telephony = (TelephonyManager) context.getSystemService(TextHelper.lookupPair("", ""));
        this.context = context;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    private boolean isSdkAtLeast(int apiLevel) {
        return VERSION.SDK_INT >= apiLevel;
    }

    /**
     * Every registered cell is added, and cArgs counts them, so the condition reduces to fewer
     * than max unregistered cells so far. Example with max 2: unregistered A and B are added,
     * unregistered C is dropped, and a later registered D is still added. A max of 0 keeps only
     * registered cells.
     */
    public List<CellRecord> collectMatching(JSONArray cellTypes, int max) {
        List<CellRecord> cellRecords = new ArrayList();
        if (!canCollect()) return cellRecords;
        List<CellInfo> cellInfos = fetchCellInfos();
        int cArgs = 0;
        logger.debug(TextHelper.lookupPair("", "") + cellTypes + TextHelper.lookupPair("", "") + max);
        for (CellInfo cellInfo : cellInfos) {
            // matchesAnyType returns false for null entries and for an empty type array, so such
            // entries are logged and skipped.
            boolean matched = matchesAnyType(cellInfo, cellTypes);
            if (!matched) {
                logger.info(TextHelper.lookupPair("", "")
                        + (cellInfo != null ? cellInfo.getClass().getSimpleName() : TextHelper.lookupPair("", "")));
                continue;
            }
            if (cellInfo.isRegistered()) cArgs++;
            // Registered cells are always kept; other cells only while below the limit
            if (cArgs + max > cellRecords.size() || cellInfo.isRegistered()) {
                CellRecord cellRecord = toRecord(cellInfo);
                cellRecords.add(cellRecord);
            }
        }
        sortBySignal(cellRecords);
        return cellRecords;
    }

    /**
     * Loops over the requested types in the caller's order and scans every cell for each one, so
     * the order of cellTypes sets the priority, not the device's list order. Only registered cells
     * match. A failed canCollect, no match or any exception gives null.
     */
    public CellRecord findFirstCell(List<String> cellTypes) {
        try {
            if (canCollect()) {
                logger.debug(TextHelper.lookupPair("", ""));
                List<CellInfo> cellInfos = fetchCellInfos();
                // getAllCellInfo may return null, which is treated as no result.
                if (cellInfos == null) return null;
                for (String cellType : cellTypes) {
                    for (CellInfo cellInfo : cellInfos) {
                        if (matchesRegisteredType(cellInfo, cellType)) {
                            return toRecord(cellInfo);
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Exact, case-sensitive comparison with the runtime class's simple name, so a CellInfoLte
     * entry matches only the string CellInfoLte.
     */
    private boolean matchesType(CellInfo cell, String type) {
        if (cell == null) return false;
        boolean typeMatched = cell.getClass().getSimpleName().equals(type);
        if (!typeMatched) return false;
        return typeMatched;
    }

    /**
     * Orders by RSRP with the larger (less negative) value first, and puts 0, meaning no reading,
     * last. Example: -110, 0, -85 becomes -85, -110, 0.
     */
    public void sortBySignal(List<CellRecord> list) {
        if (list.size() <= 0) return;
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByRsrp((CellRecord) o1, (CellRecord) o2);
            }

            public int compareByRsrp(CellRecord p1, CellRecord p2) {
                if (p1.rsrp == p2.rsrp) return 0;
                if (p1.rsrp == 0) return 1;
                if (p2.rsrp == 0) return -1;
                return p1.rsrp <= p2.rsrp ? 1 : -1;
            }
        });
    }

    /**
     * Common fields are filled first, then the subclass filler. CDMA, whose filler sets nothing,
     * and unrecognised subclasses keep identity and signal fields at 0.
     */
    private CellRecord toRecord(CellInfo cell) {
        CellRecord cellRecord = new CellRecord();
        cellRecord.registered = cell.isRegistered();
        cellRecord.operatorCode = telephony.getNetworkOperator();
        cellRecord.networkType = NetworkUtils.getNetworkType(context);

        if ((cell instanceof CellInfoLte)) {
            fillLte(cellRecord, (CellInfoLte) cell);
        }
        if (((cell instanceof CellInfoGsm))) {
            fillGsm(cellRecord, (CellInfoGsm) cell);
        }
        if (((cell instanceof CellInfoCdma))) {
            fillCdma(cellRecord, (CellInfoCdma) cell);
        }
        // CellInfoWcdma exists from API 18, so the version test is evaluated before the class
        // check.
        if (isSdkAtLeast(VERSION_CODES.JELLY_BEAN_MR2) && ((cell instanceof CellInfoWcdma))) {
            fillWcdma(cellRecord, (CellInfoWcdma) cell);
        }
        // Runs last so that the output of every filler, including the parsed signal values, is
        // cleaned in one place.
        sanitizeFields(cellRecord);

        return cellRecord;
    }

    private void sanitizeFields(CellRecord cellRecord) {
        // getNetworkOperator describes the serving network, so only the registered cell keeps it.
        // Other cells get an empty code, which CellRecord later rebuilds from mcc and mnc.
        if (!cellRecord.registered) cellRecord.operatorCode = "";
        cellRecord.mcc = sanitize(cellRecord.mcc);
        cellRecord.mnc = sanitize(cellRecord.mnc);
        cellRecord.cid = sanitize(cellRecord.cid);
        cellRecord.pci = sanitize(cellRecord.pci);
        cellRecord.earfcn = sanitize(cellRecord.earfcn);
        cellRecord.rsrp = sanitize(cellRecord.rsrp);
        cellRecord.rsrq = sanitize(cellRecord.rsrq);
    }

    private boolean matchesRegisteredType(CellInfo cellInfo, String cellType) {
        if (TextUtils.isEmpty(cellType)) return false;
        return cellInfo.isRegistered() && matchesType(cellInfo, cellType);
    }

    /**
     * String.valueOf turns each element, including a JSON null, into text before the name
     * comparison.
     */
    private boolean matchesAnyType(CellInfo cell, JSONArray allowedTypes) {
        if (allowedTypes.length() <= 0) return false;
        if (cell == null) return false;
        for (int i = 0; i < allowedTypes.length(); i++) {
            String type = String.valueOf(allowedTypes.opt(i));
            boolean typeMatched = cell.getClass().getSimpleName().equals(type);
            if (typeMatched) return true;
        }
        return false;
    }

    /**
     * EARFCN is read only from API 24, where getEarfcn exists, and stays 0 below that. RSRP and
     * RSRQ are parsed from the signal strength's toString text, so a missing key yields 0.
     */
    public void fillLte(CellRecord target, CellInfoLte cell) {
        target.mcc = cell.getCellIdentity().getMcc();
        target.mnc = cell.getCellIdentity().getMnc();
        target.cid = cell.getCellIdentity().getCi();
        target.pci = cell.getCellIdentity().getPci();
        if (Build.VERSION.SDK_INT >= 24) {
            target.earfcn = cell.getCellIdentity().getEarfcn();
        }

        String rawSignal = cell.getCellSignalStrength().toString();
        Map<String, Integer> values = parseSignalMap(rawSignal);
        target.rsrp = lookupInt(values, TextHelper.lookupPair("", ""));
        target.rsrq = lookupInt(values, TextHelper.lookupPair("", ""));
    }

    private void fillGsm(CellRecord target, CellInfoGsm cell) {
        target.mcc = cell.getCellIdentity().getMcc();
        target.mnc = cell.getCellIdentity().getMnc();
        target.cid = cell.getCellIdentity().getCid();
    }

    private void fillWcdma(CellRecord target, CellInfoWcdma cell) {
        target.mcc = cell.getCellIdentity().getMcc();
        target.mnc = cell.getCellIdentity().getMnc();
        target.cid = cell.getCellIdentity().getCid();
    }

    private void fillCdma(CellRecord target, CellInfoCdma cell) {
    }

    /**
     * A missing key yields 0, the value sortBySignal treats as no reading.
     */
    private int lookupInt(Map<String, Integer> stringIntegerMap, String key) {
        if (!stringIntegerMap.containsKey(key)) return 0;
        return stringIntegerMap.get(key);
    }

    /**
     * Splits the text on single spaces and each token on a separator, and keeps tokens with
     * exactly two parts as a name and an integer value. A value Integer.valueOf cannot parse ends
     * the loop, and only the entries read up to that point are returned.
     */
    private Map<String, Integer> parseSignalMap(String rawSignal) {
        Map<String, Integer> values = new HashMap();
        try {
            String signal = rawSignal;
            String[] kvArray = signal.split(" ");
            for (String kv : kvArray) {
                if (kv.contains(TextHelper.lookupPair("", ""))) {
                    String[] data = kv.split(TextHelper.lookupPair("", ""));
                    if (data.length != 2) {
                        logger.warn(TextHelper.lookupPair("", "") + kv);
                        continue;
                    }
                    String key = data[0];
                    String value = data[1];
                    values.put(key, Integer.valueOf(value));
                }
            }
        } catch (Throwable e) {
            logger.warn(TextHelper.lookupPair("", "") + e.getMessage());
        }
        return values;
    }

    /**
     * Android reports unavailable cell values as Integer.MAX_VALUE. Mapping them to 0 keeps that
     * sentinel out of the output and makes an unavailable RSRP sort last.
     */
    private int sanitize(int value) {
        if (Integer.MAX_VALUE == value) return 0;
        return value;
    }

    private List<CellInfo> fetchCellInfos() {
        return telephony.getAllCellInfo();

    }

    /**
     * Holder idiom: the JVM initialises instance once, on first access to the holder, with no
     * explicit locking.
     */
    public static class CollectorHolder {

        public static CellInfoCollector instance = new CellInfoCollector(AgentConfig2.getInstance().getContext());

        private CollectorHolder() {
        }
    }
}
