/*
 * Keeps the Application passed to init in a static field for later use.
 */
package device;

import android.app.Application;

/**
 * 设备标识（OAID）服务的初始化
 */
public class SdkInitializer {

    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
