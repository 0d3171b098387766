/*
 * Checks an observed IP for a domain against a whitelist held as a JSON string in the harvest
 * configuration. When the domain is listed but the IP is not among its allowed values, the
 * mismatch is recorded as HijackData in the network metrics. In that case the first allowed IP is
 * returned as the address to use; every other case returns null.
 */
package com.networkbench.agent.impl.dns;

import android.text.TextUtils;

import strings.StringTable;
import com.networkbench.agent.impl.data.HijackData;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.NetworkUtils;

import java.util.Iterator;

import org.json.JSONObject;

public final class HijackWhitelist {
    private final Logger2 logger = LoggerFactory.getLogger();
    /**
     * Created lazily by getInstance without locking.
     */
    private static HijackWhitelist instance;

    private HijackWhitelist() {
    }

    public static HijackWhitelist getInstance() {
        if (instance == null) {
            instance = new HijackWhitelist();
        }
        return instance;
    }

    public String findRedirect(String domain, String ip) {
        String whiteList = Harvest.getInstance().getConfiguration().getWhiteList();
        if (TextUtils.isEmpty(whiteList)) {
            return null;
        }

        if (TextUtils.isEmpty(ip)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(whiteList);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (domain.equalsIgnoreCase(key)) {
                    String[] ips = json.getString(key).split(StringTable.lookupPair("", ""));
                    if ((ips == null) || (ips.length == 0)) {
                        return null;
                    }

                    // The IP comparison is also case-insensitive; a match means the answer is
                    // allowed and nothing is recorded.
                    for (String value : ips) {
                        if (ip.equalsIgnoreCase(value)) {
                            logger.debug(StringTable.lookupPair("", "") + domain);
                            return null;
                        }
                    }


                    // A failure while recording is only logged; the redirect IP is still returned.
                    try {

                        final HijackData hijackData = new HijackData();
                        hijackData.setDomain(domain);
                        hijackData.setIp(ip);
                        AgentConfig2 agentConfig2 = AgentConfig2.getInstance();
                        hijackData.setNetworkType(NetworkUtils.getNetworkType(agentConfig2.getContext()));
                        Harvest.getInstance().getHarvestData().getNetworkPerfMetrics().getHijackData().add(hijackData);
                    } catch (Exception ex) {
                        logger.debug(StringTable.lookupPair("", "") + ex.getMessage());
                    }
                    logger.debug(StringTable.lookupPair("", "") + domain + StringTable.lookupPair("", "") + ips[0]);
                    return ips[0];
                }
            }
        } catch (Exception e) {
            logger.debug(StringTable.lookupPair("", "") + e.getMessage());
        }
        return null;
    }


}
