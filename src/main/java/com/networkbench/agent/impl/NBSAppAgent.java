package com.networkbench.agent.impl;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.anr.HandlerThreadScheduler;
import com.networkbench.agent.impl.anr.IdleMessageMonitor;
import com.networkbench.agent.impl.crash.CrashHandler;
import com.networkbench.agent.impl.dispatch.EventCenter;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.Harvester;
import com.networkbench.agent.impl.harvest.request.HarvestConfig;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.plugin.PluginScheduler;
import com.networkbench.agent.impl.util.AgentConfig2;

import java.util.Map;

import app.util4.TextHelper;
import task.TaskExecutor;

/**
 * 探针的入口：应用用授权码与采集服务器地址启动它。
 * 启动后先向采集服务器做配置请求，服务器认可授权码才开始采集，否则探针保持关闭
 */
public class NBSAppAgent {

    // 日志开关的各位：1 info，2 verbose，4 debug，8 error，0x10 warn
    public static int LOG_LEVEL_FLAG = 0;

    public final String licenseKey;
    public String redirectHost = "";
    public int startOption = 0;

    public NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    /** 要开启的采集项，每位一项 */
    public NBSAppAgent setStartOption(int option) {
        startOption = option;
        return this;
    }

    public NBSAppAgent setRedirectHost(String host) {
        redirectHost = host;
        return this;
    }

    public void start(Context context) {
        AgentConfig2 config = AgentConfig2.getInstance();
        config.setContext(context);
        config.host = redirectHost;
        HarvestConfig.getInstance().appId = licenseKey;
        TaskExecutor.getInstance().execute(() -> {
            Harvester harvester = Harvest.getInstance().getHarvester();
            if (!harvester.connect()) {
                LoggerFactory.getLogger().error(TextHelper.lookupPair("", ""));
                return;
            }
            // 服务器认可授权码后才接上各采集项
            EventCenter.start();
            if (Harvest.isAnr_enabled()) {
                IdleMessageMonitor.register(new AnrListener());
            }
            CrashHandler.install(context);
            PluginScheduler.getInstance().setHarvester(harvester);
            PluginScheduler.getInstance().schedule();
        });
    }

    public static void setOaidData(String oaid) {
        AgentConfig2.getInstance().getCustomAttributes().put(TextHelper.lookupPair("", ""), oaid == null ? "" : oaid);
    }

    public static void setUserIdentifier(String userId) {
        HarvestConfig.getInstance().userId = userId == null ? "" : userId;
    }

    /** 给控件一个标识，用户操作按它记录 */
    public static void setViewId(View view, String viewId) {
        view.setTag(viewId);
    }

    public static void infoLog(String tag, String message) {
        LoggerFactory.getLogger().info(tag + message);
    }

    /** 探针开启时把出错写进探针日志 */
    public static void reportError(String message, Throwable throwable, Map<String, Object> params) {
        if (!Harvest.isDisabled()) {
            LoggerFactory.getLogger().errorThrowable(message + params, throwable);
        }
    }

    /** 主线程忙时开始计时，超时记为卡顿；闲下来就取消 */
    private static class AnrListener extends IdleMessageMonitor.Listener {
        private final HandlerThreadScheduler scheduler = new HandlerThreadScheduler();

        @Override
        public boolean isActive() {
            return Harvest.isAnr_enabled();
        }

        @Override
        public void activate() {
            super.activate();
            scheduler.schedule(System.currentTimeMillis());
        }

        @Override
        public void deactivate() {
            super.deactivate();
            scheduler.cancel();
        }
    }
}
