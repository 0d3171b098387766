/*
 * A WorkManager worker that, on each run, asks the RemoteConfigManager singleton to fetch all
 * config sections, then reports success without checking any result from that fetch.
 */
package card.away.knife.actually;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import account.RemoteConfigManager;

/**
 * 轮询任务：定时探测远程配置中各组地址的可用性
 */
public class TechnologySales extends Worker {

    public TechnologySales(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        RemoteConfigManager.getInstance().fetchAllSections();
        return Result.success();
    }
}
