/*
 * Process-wide singleton that owns the current cycle's data, configuration and collector
 * connection, plus static lists of listeners, interactions and socket records. Each method that
 * adds data (transactions, errors, interactions, socket records) first checks isDisabled, which
 * follows only the harvester's connection state. The feature checks are derived from that same
 * state. The static lists are copy-on-write, so appends from many threads do not need outside
 * locking.
 */
package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.data.HttpErrorData;
import com.networkbench.agent.impl.data.SocketRequestData;
import com.networkbench.agent.impl.dispatch.handler.EventHandler;
import com.networkbench.agent.impl.util.AgentConfig2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 采集入口：本周期的数据、采集配置、与采集服务器的连接；连上服务器之前不收数据
 */
public class Harvest {
    /**
     * Created eagerly when the class loads, so all its final fields exist before any static method
     * uses instance.
     */
    private static final Harvest instance = new Harvest();
    private static final int ACTION_FAILURE_THRESHOLD = 50;
    /**
     * Caps the interaction list; when it is full, the oldest entry is dropped first.
     */
    private static final int MAX_INTERACTIONS = 100;
    public static String currentActivityOrFragmentName = "";
    private static final List<EventHandler> harvestListeners = new CopyOnWriteArrayList<EventHandler>();
    private static final List<String[]> interactions = new CopyOnWriteArrayList<String[]>();
    private static final List<SocketRequestData> socketDatas = new CopyOnWriteArrayList<SocketRequestData>();

    private final HarvestData harvestData = new HarvestData();
    private final HarvestConnection harvestConnection = new HarvestConnection();
    /**
     * Must stay after harvestConnection: field initializers run in declaration order, and moving
     * this line up would hand the Harvester a null connection.
     */
    private final Harvester harvester = new Harvester(harvestConnection);
    private final HarvestConfiguration configuration = HarvestConfiguration.getDefaultHarvestConfiguration();

    public static Harvest getInstance() {
        return instance;
    }

    public HarvestData getHarvestData() {
        return harvestData;
    }

    public HarvestConnection getHarvestConnection() {
        return harvestConnection;
    }

    public Harvester getHarvester() {
        return harvester;
    }

    public HarvestConfiguration getConfiguration() {
        return configuration;
    }

    public static boolean isDisabled() {
        // Connection state is the only switch here; each feature check below is derived from it.
        return !instance.harvester.isConnect();
    }

    public static boolean isHttp_network_enabled() {
        return !isDisabled();
    }

    public static boolean isAnr_enabled() {
        return !isDisabled();
    }

    public static boolean isCdn_enabled() {
        // Also requires a non-empty CDN header name in the agent config, so a connected agent
        // without one still reports CDN as off.
        return !isDisabled() && AgentConfig2.getInstance().getCdnHeaderName().length() > 0;
    }

    // 失败次数占比达到此百分比的操作记为失败
    public static int getActionFailureThreshold() {
        return ACTION_FAILURE_THRESHOLD;
    }

    public static void addHarvestListener(EventHandler listener) {
        // Equal handlers are not added twice, so registering the same handler again keeps a single
        // entry.
        if (!harvestListeners.contains(listener)) {
            harvestListeners.add(listener);
        }
    }

    // 返回 -1 表示没有收下
    public static int addHttpTransaction(ActionData actionData) {
        if (actionData == null || isDisabled()) {
            return -1;
        }
        // 0 means the record was appended to this cycle's action data.
        instance.harvestData.getActionDatas().add(actionData);
        return 0;
    }

    public static void addHttpTransactionForScene(ActionData actionData) {
        // Same rules as addHttpTransaction; its return code is discarded.
        addHttpTransaction(actionData);
    }

    public static void addHttpErrorForScene(HttpErrorData error) {
        if (error != null && !isDisabled()) {
            instance.harvestData.getHttpErrors().addError(error);
        }
    }

    public static void addActionAndInteraction(String type, String name, String id) {
        if (isDisabled()) {
            return;
        }
        // Example: with 100 entries stored, adding one first removes index 0, so the size stays at
        // 100.
        if (interactions.size() >= MAX_INTERACTIONS) {
            interactions.remove(0);
        }
        // Each interaction is stored as a three-element array in type, name, id order.
        interactions.add(new String[]{type, name, id});
    }

    public static void addSocketDatasInfo(SocketRequestData data) {
        if (data != null && !isDisabled()) {
            socketDatas.add(data);
        }
    }
}
