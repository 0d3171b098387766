package app.log;

import app.util4.TextHelper;

public class Logger2 {

    // 定义静态常量logTag
    public static final String logTag = TextHelper.decode("", "");
    
    // 设置日志是否开启，默认为true
    public static boolean enabled = true;

    /**
     * 打印日志信息
     * @param tag 标签
     * @param message 日志信息
     */
    public static void print(String tag, String message) {
        if (!enabled) {
            //disable log
            return;
        }
        android.util.Log.i(tag, message);

    }

    public static void log(String tag, String message) {
        print(tag, message);
    }
}
