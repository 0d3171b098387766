/*
 * Runs the system ping with the given options and reads its output line by line. Each line is
 * tried against three patterns: a reply line adds an entry to details and to times, the summary
 * sets the sent and received counts, and the rtt line sets the four delay strings. After the
 * process ends, the active network type and the first non-loopback IPv4 address are read. The
 * getters then derive the loss rate and jitter from these fields.
 */
package com.networkbench.agent.impl.plugin.ping2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.networkbench.agent.impl.util.AgentConfig2;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 调用系统的 ping 命令并解析它的输出：每次应答的序号、TTL、时延，以及汇总的发送/收到数和时延统计
 */
public class PingRunner {
    /**
     * Matches a reply line such as "icmp_seq=1 ttl=57 time=12.3 ms" and captures 1, 57 and 12.3.
     */
    private static final Pattern REPLY = Pattern.compile("icmp_seq=(\\d+).*ttl=(\\d+).*time=([\\d.]+)");
    /**
     * Matches a line such as "3 packets transmitted, 2 received"; the word "packets" before
     * "received" is optional.
     */
    private static final Pattern SUMMARY = Pattern.compile("(\\d+) packets transmitted, (\\d+) (?:packets )?received");
    /**
     * Matches the four slash-separated figures after "=", for example "= 10.1/12.0/14.2/1.5" for
     * min, avg, max and mdev.
     */
    private static final Pattern RTT = Pattern.compile("= ([\\d.]+)/([\\d.]+)/([\\d.]+)/([\\d.]+)");

    /**
     * One [seq, ttl, time] array per reply. Neither this nor times is cleared, so a second ping
     * call on the same instance appends to the first call's data.
     */
    private final JsonArray details = new JsonArray();
    private final List<Double> times = new ArrayList<Double>();
    private int sentCount;
    private int successCount;
    /**
     * These stay "0" when the output has no rtt line, for example when every packet is lost.
     */
    private String minDelay = "0";
    private String avgDelay = "0";
    private String maxDelay = "0";
    private String stdDevDelay = "0";
    private String networkType = "";
    private String localAddress = "";

    // options 为 ping 的参数及其值（如次数、包大小）
    public void ping(String host, Map<String, String> options, int count) throws IOException {
        List<String> command = new ArrayList<String>();
        command.add("ping");
        // Each option is added as its key followed by its value. HashMap gives no fixed order, so
        // options come out in no set order.
        for (Map.Entry<String, String> option : options.entrySet()) {
            command.add(option.getKey());
            command.add(option.getValue());
        }
        command.add(host);
        // The expected count, used unless a summary line replaces it.
        sentCount = count;
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                parseLine(line);
            }
        } finally {
            reader.close();
            process.destroy();
        }
        networkType = readNetworkType();
        localAddress = readLocalAddress();
    }

    private void parseLine(String line) {
        Matcher m = REPLY.matcher(line);
        // A line is counted toward at most one pattern; reply lines are tried first.
        if (m.find()) {
            JsonArray detail = new JsonArray();
            detail.add(new JsonPrimitive(Integer.parseInt(m.group(1))));
            detail.add(new JsonPrimitive(Integer.parseInt(m.group(2))));
            detail.add(new JsonPrimitive(Double.parseDouble(m.group(3))));
            details.add(detail);
            times.add(Double.parseDouble(m.group(3)));
            return;
        }
        m = SUMMARY.matcher(line);
        if (m.find()) {
            sentCount = Integer.parseInt(m.group(1));
            successCount = Integer.parseInt(m.group(2));
            return;
        }
        m = RTT.matcher(line);
        if (m.find()) {
            minDelay = m.group(1);
            avgDelay = m.group(2);
            maxDelay = m.group(3);
            stdDevDelay = m.group(4);
        }
    }

    private static String readNetworkType() {
        Context context = AgentConfig2.getInstance().getContext();
        // Any missing link (context, service or active network) yields an empty string.
        ConnectivityManager manager = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    private static String readLocalAddress() throws IOException {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                // Returns the first non-loopback IPv4 address in enumeration order, or "" when
                // there is none.
                if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        return "";
    }

    public JsonArray getDetails() {
        return details;
    }

    public int getSentCount() {
        return sentCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public String getMinDelay() {
        return minDelay;
    }

    public String getAvgDelay() {
        return avgDelay;
    }

    public String getMaxDelay() {
        return maxDelay;
    }

    public String getStdDevDelay() {
        return stdDevDelay;
    }

    // 丢包率，0 到 1
    public String getLossRate() {
        // Gives "0" when nothing was sent, which avoids dividing by zero; 4 sent and 3 received
        // give (4 - 3) / 4 = 0.25.
        return sentCount <= 0 ? "0" : String.valueOf((double) (sentCount - successCount) / sentCount);
    }

    // 相邻两次应答时延之差的平均值
    public String getJitter() {
        double sum = 0;
        for (int i = 1; i < times.size(); i++) {
            // With times 10, 14 and 11, the gaps are 4 and 3, so the result is 7 / 2 = 3.5.
            sum += Math.abs(times.get(i) - times.get(i - 1));
        }
        // Fewer than two replies have no gaps, so the result is "0".
        return times.size() < 2 ? "0" : String.valueOf(sum / (times.size() - 1));
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getLocalAddress() {
        return localAddress;
    }
}
