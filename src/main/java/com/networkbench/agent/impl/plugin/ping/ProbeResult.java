/*
 * Holds per-host probe outcomes and turns each measurement record into a JSON array with a fixed
 * order. A ProbeResult lists HostRecord entries, and each entry owns a list of ProbeStats whose
 * values are kept as raw strings. toJsonArray parses those strings into numbers and substitutes a
 * looked-up default string for any null or empty field before parsing.
 */
package com.networkbench.agent.impl.plugin.ping;

import app.util4.TextHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

public class ProbeResult {
    public List<HostRecord> hosts = new ArrayList<>();

    public ProbeResult() {
        // Replaces the list created by the field initializer, so hosts starts out empty and
        // non-null.
        hosts = new ArrayList<>();
    }

    public static class HostRecord {
        public String host;
        public String ip;
        public String note = "";
        public boolean failed;
        public List<ProbeStats> records;

        public HostRecord() {
            // records starts out as an empty non-null list, and asJsonObject iterates it directly.
            records = new ArrayList<>();
        }

        @Override
        public String toString() {
            return TextHelper.lookupPair("", "") + host + "" + TextHelper.lookupPair("", "") + ip + "" + TextHelper.lookupPair("", "") + records + TextHelper.lookupPair("", "") + failed + "";
        }
    }

    public static class ProbeStats {
        public String label;
        public String address;
        public String packetCount; // 发包量
        public String lossRate;  // 丢包率
        public String rttMin; // 最小往返时延
        public String rttMax; // 最大往返时延
        public String rttAvg; // 平均往返时延
        public String rttMdev; // mdev
        public String rttJitter; // jitter

        /**
         * Treats lossRate as a percentage, divides it by 100 and rounds to three decimals: "12.5"
         * gives 0.125 and "33.3333" gives 0.333. A null or empty value is replaced in the field
         * itself before parsing.
         */
        private double parseLossRate() {
            if (lossRate == null || lossRate.equals("")) lossRate = TextHelper.lookupPair("", "");
            return (Math.round(Double.valueOf(Double.valueOf(lossRate) / 100) * 1000)) / 1000.0;
        }

        private int parseCount(String s) {
            String str = TextHelper.lookupPair("", "");
            if (s != null && !s.equals("")) {
                str = s;
            }
            return Integer.valueOf(str);
        }

        /**
         * Rounds to one decimal: "12.345" times 10 is 123.45, which rounds to 123 and gives 12.3.
         * Unlike parseLossRate, it leaves the field unchanged.
         */
        private double parseTime(String s) {
            String str = TextHelper.lookupPair("", "");
            if (s != null && !s.equals("")) {
                str = s;
            }
            return (Math.round(Double.valueOf(str) * 10)) / 10.0;
        }

        private String orDefault(String s) {
            if (s != null && !s.equals("")) return s;
            return TextHelper.lookupPair("", "");
        }

        /**
         * Position carries the meaning: address, loss fraction, packet count, then min, max,
         * average, mdev and jitter; label is not included. A non-numeric string throws
         * NumberFormatException.
         */
        public JsonArray toJsonArray() {
            JsonArray arr = new JsonArray();
            arr.add(new JsonPrimitive(orDefault(address)));
            arr.add(new JsonPrimitive(parseLossRate()));
            arr.add(new JsonPrimitive(parseCount(packetCount)));
            arr.add(new JsonPrimitive(parseTime(rttMin)));
            arr.add(new JsonPrimitive(parseTime(rttMax)));
            arr.add(new JsonPrimitive(parseTime(rttAvg)));
            arr.add(new JsonPrimitive(parseTime(rttMdev)));
            arr.add(new JsonPrimitive(parseTime(rttJitter)));
            return arr;
        }

        @Override
        public String toString() {
            return TextHelper.lookupPair("", "") + label + "" + TextHelper.lookupPair("", "") + address + "" + TextHelper.lookupPair("", "") + lossRate + "" + TextHelper.lookupPair("", "") + packetCount + "" + TextHelper.lookupPair("", "") + rttMin + "" + TextHelper.lookupPair("", "") + rttMax + "" + TextHelper.lookupPair("", "") + rttAvg + "" + TextHelper.lookupPair("", "") + rttMdev + "" + TextHelper.lookupPair("", "") + rttJitter + "";
        }
    }
}
