/*
 * Collects log lines into one string, adding a separator and the current time from DateUtils after
 * each. The whole buffer is uploaded through TradeService on a single background thread. Appends
 * are skipped for account types 0 and 2. Only the async argument decides whether an upload is
 * queued. After each upload attempt, whether it succeeds or throws, the buffer is emptied.
 */
package app.stats;

import com.base.common.GTConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.date.DateUtils;
import app.log2.Logger2;
import app.util4.TextHelper;
import trade.TradeService;

/**
 * 日志 上传
 */
public class LogBuffer {

    public static LogBuffer instance;
    //需要上传的日志
    public String pendingLog = "";
    //异步线程
    public ExecutorService executor;

    //单例
    public static LogBuffer getInstance() {
        if (instance == null) {
            instance = new LogBuffer();
        }
        return instance;
    }

    public LogBuffer() {
        // A single thread runs uploads one at a time, in the order they were submitted.
        this.executor = Executors.newSingleThreadExecutor();
    }

    //追加日志
    public void appendLog(String log, boolean flush, boolean async) {
        if (GTConfig.instance().getAccountType() == 0
                || GTConfig.instance().getAccountType() == 2) {
            return;
        }
        this.pendingLog = this.pendingLog + log + TextHelper.lookupPair("", "") + DateUtils
                .now() + TextHelper.lookupPair("", "");
        if (async) {
            flush();
        }
    }

    /**
     * append and log both forward their arguments unchanged to appendLog.
     */
    public void append(String log, boolean flush, boolean async) {
        appendLog(log, flush, async);
    }

    public void log(String log, boolean flush, boolean async) {
        appendLog(log, flush, async);
    }

    //异步上传日志
    public void flush() {
        executor.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + pendingLog);
                    TradeService.getInstance().uploadLog(pendingLog);
                    pendingLog = "";
                } catch (Exception e) {
                    //置空
                    pendingLog = "";
                }
            }
        });
    }
}
