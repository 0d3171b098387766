/*
 * Keeps the byte counts of one download and turns size increments into throttled percentage
 * callbacks. The caller sets the total with setTotalBytes and then feeds increments to
 * addProgress, which recomputes the percentage and calls onProgress no more than about every 200
 * ms unless the count reaches the total. reset and clearState return every field to its start
 * value. Subclasses supply the onProgress, onMessage, onFinish and onStart hooks.
 */
package app.download.progress;

import app.log2.Logger2;
import app.util4.TextHelper;

/**
 * 下载进度回调.
 */
public abstract class DownloadProgress {
    /**
     * In the code shown, the resume and saved fields are written only by clearState, which sets
     * them back to -1 and 0.
     */
    public long resumePosition = -1;
    public volatile int resumeState = -1;
    public long savedBytes = 0;
    public long savedTotal = 0;
    // 上次进度发送的时间(毫秒)
    public long lastProgressSendTime = -1;
    // 上次发送的百分比值
    public volatile int lastProgress = -1;
    // 当前的已下载尺寸
    public long downloadedBytes = 0;
    // 当前的总下载尺寸
    public long totalBytes = 0;

    /**
     * 先调用onStart, 然后重置该对象保留的状态
     */
    public final void reset() {
        // onStart runs before clearState, so the hook still sees the previous download's counters.
        onStart();
        clearState();
    }

    /**
     * 重置状态到最初的时候
     */
    public final void clearState() {
        lastProgressSendTime = -1;
        lastProgress = -1;
        downloadedBytes = 0;
        totalBytes = 0;

        resumePosition = -1;
        resumeState = -1;

        savedBytes = 0;
        savedTotal = 0;
    }

    /**
     * 提交下载进度增量, 根据情况判断是否通知进度
     *
     * @param bytes 增加的下载尺寸
     */
    public final void addProgress(long bytes) {
        // Nothing is counted until a positive total has been set, and zero or negative increments
        // are dropped.
        if (this.totalBytes < 1 || bytes < 1) {
            return;
        }

        this.downloadedBytes += bytes;
        // 已下载尺寸超过总尺寸时, 总尺寸调整为已下载尺寸加1M
        if (this.downloadedBytes > this.totalBytes) {
            // Example: with a total of 1000 and 1200 downloaded, the new total is 1049776, so the
            // percentage falls to 1 instead of passing 100.
            totalBytes = 1048576 + this.downloadedBytes;
        }

        // 计算百分比
        int progress = (int) Math.ceil((downloadedBytes * 1.0f / totalBytes) * 100);

        // 数据已变化, 或者下载完毕
        if ((progress != lastProgress) || (downloadedBytes == totalBytes)) {
            // 历史进度
            lastProgress = progress;

            // 当前时间
            long sendTime = System.currentTimeMillis();

            // 下载完毕, 或者从未发送过, 或者距上次发送超过200毫秒, 允许发送
            if ((this.downloadedBytes == this.totalBytes) ||
                    (this.lastProgressSendTime < 0) ||
                    ((sendTime - this.lastProgressSendTime) > 200)) {

                // 设置时间
                this.lastProgressSendTime = sendTime;

                // 显示消息
                Logger2.info(TextHelper.decode("", "") + lastProgress
                        + TextHelper.decode("", "") + downloadedBytes + TextHelper.decode("", "") + totalBytes
                        + TextHelper.decode("", ""));

                // lastProgress is updated even when a send is throttled, so that percentage is not
                // resent unless it changes again or the download completes. Because of the ceil, a
                // total of 1000 with 999 downloaded already reports 100.
                this.onProgress(lastProgress, downloadedBytes, totalBytes);
            }
        }
    }

    public abstract void onProgress(int progress, long downloadedSize, long totalSize);

    public abstract void onMessage(String message);

    public abstract void onFinish();

    public abstract void onStart();

    public final void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }
}
