/*
 * Traces the route to each host, one after another. For each TTL from 1 up to limit, a single ping
 * with that TTL gives the address of the hop that answered, and that hop is then pinged HOP_PINGS
 * times through PingRunner. Each hop's loss and delay are added to the host's record. The callback
 * can stop the probe before each TTL, hears about TTLs with no answering hop, and gets onResult
 * once all hosts are done.
 */
package com.networkbench.agent.impl.plugin.ping;

import com.networkbench.agent.impl.plugin.ping2.PingRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 路由探测：对每个主机逐跳（TTL 从 1 到 limit）找出路由节点，再对每个节点 ping 几次统计丢包和时延
 */
public final class AppSession {
    /**
     * Captures the address after "From" or "from" on a line of ping output.
     */
    private static final Pattern FROM = Pattern.compile("[Ff]rom ([0-9a-fA-F.:]+)");
    private static final int HOP_PINGS = 3;
    /**
     * Mutable, so callers can raise or lower the highest TTL tried.
     */
    public static int limit = 30;

    public interface ProbeCallback {
        // 返回 true 时停止探测
        boolean shouldRun(ProbeResult result);

        void onResult(ProbeResult result);

        void onError(ProbeResult result, String msg);
    }

    public static void probeHosts(List<String> hosts, ProbeResult result, ProbeCallback callback) throws IOException {
        for (String host : hosts) {
            ProbeResult.HostRecord record = new ProbeResult.HostRecord();
            record.host = host;
            // Resolves the name first; a lookup failure throws and ends the probe for all
            // remaining hosts.
            record.ip = InetAddress.getByName(host).getHostAddress();
            result.hosts.add(record);
            String hop = null;
            // Stops once the reported hop equals the host's address or the TTL passes limit; a TTL
            // with no answer keeps the loop going.
            for (int ttl = 1; ttl <= limit && !record.ip.equals(hop); ttl++) {
                // A true answer returns at once, without onResult and without setting failed on
                // this host.
                if (callback.shouldRun(result)) {
                    return;
                }
                hop = findHop(record.ip, ttl);
                if (hop == null) {
                    callback.onError(result, "no reply at ttl " + ttl);
                    continue;
                }
                record.records.add(measure(hop, ttl));
            }
            // Marked failed when the last hop seen was not the target, including when the last TTL
            // got no answer.
            record.failed = !record.ip.equals(hop);
        }
        callback.onResult(result);
    }

    private static String findHop(String ip, int ttl) throws IOException {
        // Sends one probe with a 1 s wait and the given TTL; stderr is merged so that error lines
        // are scanned too.
        Process process = new ProcessBuilder("ping", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), ip)
                .redirectErrorStream(true).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = FROM.matcher(line);
                // The first matching line wins, and the process is destroyed in finally without
                // reading the rest.
                if (m.find()) {
                    return m.group(1);
                }
            }
            return null;
        } finally {
            reader.close();
            process.destroy();
        }
    }

    private static ProbeResult.ProbeStats measure(String hop, int ttl) throws IOException {
        Map<String, String> options = new HashMap<String, String>();
        // HOP_PINGS is both the -c value and the expected count that PingRunner starts from.
        options.put("-c", String.valueOf(HOP_PINGS));
        PingRunner runner = new PingRunner();
        runner.ping(hop, options, HOP_PINGS);
        ProbeResult.ProbeStats stats = new ProbeResult.ProbeStats();
        stats.label = String.valueOf(ttl);
        stats.address = hop;
        stats.packetCount = String.valueOf(runner.getSentCount());
        // Converts the 0-to-1 loss rate into a percentage; 3 sent and 2 received give 0.333… × 100
        // ≈ 33.3.
        stats.lossRate = String.valueOf(Double.parseDouble(runner.getLossRate()) * 100);
        stats.rttMin = runner.getMinDelay();
        stats.rttMax = runner.getMaxDelay();
        stats.rttAvg = runner.getAvgDelay();
        stats.rttMdev = runner.getStdDevDelay();
        stats.rttJitter = runner.getJitter();
        return stats;
    }

    private AppSession() {
    }
}
