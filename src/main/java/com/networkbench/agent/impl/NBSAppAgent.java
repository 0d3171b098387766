package com.networkbench.agent.impl;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.request.HarvestConfig;
import com.networkbench.agent.impl.logging.LoggerFactory;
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
            if (!Harvest.getInstance().getHarvester().connect()) {
                LoggerFactory.getLogger().error(TextHelper.lookupPair("", ""));
            }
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
}
