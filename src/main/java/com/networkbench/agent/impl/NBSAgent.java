package com.networkbench.agent.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.gson.JsonArray;
import com.networkbench.agent.impl.harvest.DeviceData;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.NBSAndroidAgentImpl;

/**
 * 探针的版本号与本机、本应用的信息
 */
public class NBSAgent {
    private static final String VERSION = "2.17.4";
    private static final int HTTP_DATA_VERSION = 3;
    private static final int TASK_DATA_VERSION = 1;
    private static final String SOCKET_DATA_VERSION = "1";
    private static final int STACK_TRACE_LIMIT = 100;
    private static NBSAndroidAgentImpl impl;

    public static String getVersion() {
        return VERSION;
    }

    public static int getHttpDataVersion() {
        return HTTP_DATA_VERSION;
    }

    public static int getTaskDataVersion() {
        return TASK_DATA_VERSION;
    }

    public static String getSocketDataVersion() {
        return SOCKET_DATA_VERSION;
    }

    public static int getStackTraceLimit() {
        return STACK_TRACE_LIMIT;
    }

    // 探针拿到应用的 Context 之后才有实现
    public static synchronized NBSAndroidAgentImpl getImpl() {
        if (impl == null && AgentConfig2.getInstance().getContext() != null) {
            impl = new NBSAndroidAgentImpl();
        }
        return impl;
    }

    public static DeviceData getDeviceData() {
        return new DeviceData();
    }

    public static DeviceInformation getDeviceInformation() {
        return new DeviceInformation();
    }

    public static ApplicationInformation getApplicationInformation() {
        return new ApplicationInformation(AgentConfig2.getInstance().getContext());
    }

    public static String getBuildId() {
        return String.valueOf(getApplicationInformation().versionCode);
    }

    public static class DeviceInformation {
        private final String osVersion = Build.VERSION.RELEASE;
        private final String manufacturer = Build.MANUFACTURER;
        private final String model = Build.MODEL;

        public JsonArray asJsonArray() {
            JsonArray array = asSocketJsonArray();
            array.add(AgentConfig2.getInstance().getDeviceId());
            return array;
        }

        public JsonArray asSocketJsonArray() {
            JsonArray array = new JsonArray();
            array.add(osVersion);
            array.add(manufacturer);
            array.add(model);
            return array;
        }

        // 上报请求头里的设备标识
        public String initUserHeaderValue() {
            return manufacturer + ";" + model + ";" + osVersion + ";" + VERSION;
        }
    }

    public static class ApplicationInformation {
        private String packageName = "";
        private String versionName = "";
        private long versionCode;

        ApplicationInformation(Context context) {
            if (context == null) {
                return;
            }
            packageName = context.getPackageName();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                versionName = info.versionName == null ? "" : info.versionName;
                versionCode = info.versionCode;
            } catch (Exception ignored) {
            }
        }

        public JsonArray asJsonArray() {
            JsonArray array = asSocketJsonArray();
            array.add(versionCode);
            return array;
        }

        public JsonArray asSocketJsonArray() {
            JsonArray array = new JsonArray();
            array.add(packageName);
            array.add(versionName);
            return array;
        }
    }
}
