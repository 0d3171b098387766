/*
 * Keeps one shared set of address groups read from a JSON config, picks one working address per
 * group, and lets callers read those picks. getInstance builds the manager and runs loadConfig.
 * loadConfig chooses the config source address by build environment, reads the stored or loaded
 * JSON, extracts each group's JSONArray and resolves the selected URL from indices kept in
 * GTConfig. fetchAllSections probes the addresses of twelve groups concurrently, stores the index
 * of the first address that answers, and recomputes the selections once every probe task
 * completes. applyRemoteConfig accepts a newer remote config, writes it to storage, reloads,
 * re-probes and posts an update event one second later.
 */
package account;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.account2.AccountApi;
import bus.EventDispatcher;
import app.config4.BuildFlags;
import app.core.MainApplication;
import app.log2.Logger2;
import app.stats.LogBuffer;
import app.storage.config.JsonConfigStore;
import app.util4.TextHelper;

import channel.detail.where.job.LegitimateTo;

import com.base.common.BuildConfig_;
import com.base.common.GTConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import json.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程地址配置管理器：负责解析资源/接口地址并执行兜底切换。
 */
public class RemoteConfigManager {
    /**
     * CDN 地址可用索引存储键。
     */
    public static final String CDN_INDEX_KEY = TextHelper.lookupPair("", "");
    /**
     * 起始页地址可用索引存储键。
     */
    public static final String SPLASH_INDEX_KEY = TextHelper.lookupPair("", "");
    /**
     * 首屏地址可用索引存储键。
     */
    public static final String HOME_INDEX_KEY = TextHelper.lookupPair("", "");
    /**
     * 列表接口地址可用索引存储键。
     */
    public static final String LIST_INDEX_KEY = TextHelper.lookupPair("", "");
    /**
     * 详情接口地址可用索引存储键。
     */
    public static final String DETAIL_INDEX_KEY = TextHelper.lookupPair("", "");
    /**
     * 搜索接口地址可用索引存储键。
     */
    public static final String SEARCH_INDEX_KEY = TextHelper.lookupPair("", "");
    /**
     * 资源地址可用索引存储键。
     */
    public static final String ASSET_INDEX_KEY = TextHelper.lookupPair("", "");
    /**
     * 轮播接口地址可用索引存储键。
     */
    public static final String BANNER_INDEX_KEY = TextHelper.lookupPair("", "");
    /**
     * 视频资源地址可用索引存储键。
     */
    public static final String VIDEO_INDEX_KEY = TextHelper.lookupPair("", "");
    /**
     * 图片资源地址可用索引存储键。
     */
    public static final String IMAGE_INDEX_KEY = TextHelper.lookupPair("", "");
    /**
     * API 配置地址可用索引存储键。
     */
    public static final String API_INDEX_KEY = TextHelper.lookupPair("", "");
    /**
     * 日志上报地址可用索引存储键。
     */
    public static final String LOG_INDEX_KEY = TextHelper.lookupPair("", "");
    /**
     * 兜底地址可用索引存储键。
     */
    public static final String FALLBACK_INDEX_KEY = TextHelper.lookupPair("", "");

    /**
     * 单例实例（volatile 保证可见性）
     */
    public static volatile RemoteConfigManager instance = null;

    /**
     * 获取单例实例
     */
    public static RemoteConfigManager getInstance() {
        // Double-checked locking: the unsynchronized test skips the lock once an instance is
        // published, and the second read inside the lock reuses an instance another thread may
        // have set meanwhile.
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                RemoteConfigManager loading = instance;
                if (loading == null) {
                    loading = new RemoteConfigManager();
                }
                // loadConfig leaves configJson non-null, holding an empty object on failure, so
                // this load runs once per instance. The instance is published only afterwards, so
                // other threads never see it before its config is read.
                if (loading.configJson == null) {
                    long l = System.currentTimeMillis();
                    loading.loadConfig();
                    // Logs how many milliseconds the load took.
                    Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + (System.currentTimeMillis() - l));
                }
                instance = loading;
            }
        }
        return instance;
    }

    /**
     * logTag is used for config loading and selection logs, syncTag for probe logs.
     */
    public String logTag = TextHelper.lookupPair("", "");
    public String syncTag = TextHelper.lookupPair("", "");
    /**
     * Set by loadConfig from loadMainConfig; together with the version code it also forms the
     * storage key of the saved config.
     */
    public String baseUrl = "";
    public String configText = "";
    /**
     * Null until the first loadConfig, and getInstance tests exactly this to decide whether to
     * load.
     */
    public JSONObject configJson;
    /**
     * One address list per group, filled by parseUrlArrays; each is null when the config lacks its
     * key or the value is not an array.
     */
    public JSONArray cdnUrls;
    public JSONArray splashUrls;
    public JSONArray homeUrls;
    public JSONArray listUrls;
    public JSONArray detailUrls;
    public JSONArray searchUrls;
    public JSONArray assetUrls;
    public JSONArray bannerUrls;
    public JSONArray videoUrls;
    public JSONArray imageUrls;
    public JSONArray apiUrls;
    public JSONArray logUrls;
    public JSONArray fallbackUrls;
    /**
     * Resolved address per group, rebuilt by refreshSelectedUrls from the array and its stored
     * index, with the lookup suffix appended.
     */
    public String selectedBannerUrl = "";
    public String selectedCdnUrl = "";
    public String selectedSplashUrl = "";
    public String selectedHomeUrl = "";
    public String selectedDetailUrl = "";
    public String selectedSearchUrl = "";
    public String selectedListUrl = "";
    public String selectedAssetUrl = "";
    public String selectedVideoUrl = "";
    public String selectedImageUrl = "";
    public String selectedApiUrl = "";
    public String selectedLogUrl = "";
    public String selectedFallbackUrl = "";
    // 各页面错误提示里显示的当前线路域名
    public String home = "", line = "", errorTip = "", networkErrorText = "", netErrorText = "";
    public String retryText = "", buttonText = "", guestButtonText = "", memberButtonText = "";
    /**
     * Index into each group's array, read from GTConfig with default 0. refreshSelectedUrls clamps
     * most of these to their array's range; fallbackIndex is left as read, and optUrlAt still maps
     * an out-of-range value to 0.
     */
    public int bannerIndex = 0;
    public int splashIndex = 0;
    public int homeIndex = 0;
    public int detailIndex = 0;
    public int searchIndex = 0;
    public int listIndex = 0;
    public int cdnIndex = 0;
    public int assetIndex = 0;
    public int videoIndex = 0;
    public int imageIndex = 0;
    public int apiIndex = 0;
    public int logIndex = 0;
    public int fallbackIndex = 0;

    /**
     * Returns null when there is no config yet or the key is absent; optJSONArray also gives null
     * when the value is not a JSONArray.
     */
    public final JSONArray optArray(String key) {
        if (configJson != null && configJson.has(key)) {
            return configJson.optJSONArray(key);
        }
        return null;
    }

    /**
     * With config updates enabled and the local-config switch off, this prefers the copy stored by
     * applyRemoteConfig. Otherwise it goes straight to JsonConfigStore.loadConfig(baseUrl).
     */
    public final String loadLocalConfig() {
        if (BuildFlags.isUpdateConfigEnabled() && !MainApplication.getApp().isUseLocalConfig()) {
            Logger2.errorWithTag(logTag, TextHelper.lookupPair("", ""));
            // The storage key carries the app version code, so a copy stored under one version
            // code is not read by a build with another.
            String str = baseUrl + BuildConfig_.getVersionCode();
            String s1 = JsonConfigStore.readStored(str).trim();
            // An empty or invalid stored copy falls back to JsonConfigStore.loadConfig, so a bad
            // stored write does not leave the manager without config text.
            if (s1.length() < 1 || !JsonUtils.isValid(s1)) {
                Logger2.errorWithTag(logTag, TextHelper.lookupPair("", ""));
                s1 = JsonConfigStore.loadConfig(baseUrl);
            }
            return s1;
        }

        Logger2.errorWithTag(logTag, TextHelper.lookupPair("", ""));
        String s2 = JsonConfigStore.loadConfig(baseUrl);
        return s2;
    }

    /**
     * 按当前运行环境返回资源配置地址。
     */
    public String loadMainConfig() {
        String env = BuildConfig_.getENV();
        // Only the one environment name compared here gets the UAT address; any other ENV value,
        // including an unexpected one, gets the production address.
        if (env.equals(TextHelper.lookupPair("", ""))) {
            return LegitimateTo.ASSETS_ADDRESS_UAT;
        }
        return LegitimateTo.ASSETS_ADDRESS_PRD;
    }

    /**
     * Must run after configJson is set. It reads the thirteen group arrays and then calls
     * refreshSelectedUrls, so the selections match the newly read arrays.
     */
    public final void parseUrlArrays() {
        splashUrls = optArray(TextHelper.lookupPair("", ""));
        homeUrls = optArray(TextHelper.lookupPair("", ""));
        detailUrls = optArray(TextHelper.lookupPair("", ""));
        searchUrls = optArray(TextHelper.lookupPair("", ""));
        listUrls = optArray(TextHelper.lookupPair("", ""));
        cdnUrls = optArray(TextHelper.lookupPair("", ""));
        assetUrls = optArray(TextHelper.lookupPair("", ""));
        bannerUrls = optArray(TextHelper.lookupPair("", ""));
        videoUrls = optArray(TextHelper.lookupPair("", ""));
        imageUrls = optArray(TextHelper.lookupPair("", ""));
        apiUrls = optArray(TextHelper.lookupPair("", ""));
        logUrls = optArray(TextHelper.lookupPair("", ""));
        fallbackUrls = optArray(TextHelper.lookupPair("", ""));
        refreshSelectedUrls();
    }

    /**
     * Runs inside an Observable.create subscription. The type argument is the string
     * buildFetchTask received as pathSuffix, and it is mapped here to the suffix actually appended
     * to each probed address.
     */
    private void fetchSection(JSONArray arr, String key, String type, ObservableEmitter<Void> emitter) throws Exception {
        // A missing list or a single address leaves nothing to choose between, so the stored index
        // is reset to 0 and the section completes without any request.
        if (arr == null || arr.length() == 1) {
            GTConfig.instance().setIntValue(key, 0);
            emitter.onComplete();
            return;
        }
        // 按分组类型选择探测用的路径后缀
        String suffix;
        if (type.equals(TextHelper.lookupPair("", ""))) {
            suffix = TextHelper.lookupPair("", "");
        } else if (type.equals(TextHelper.lookupPair("", ""))) {
            suffix = TextHelper.lookupPair("", "");
        } else if (type.equals(TextHelper.lookupPair("", ""))
                || type.equals(TextHelper.lookupPair("", ""))
                || type.equals(TextHelper.lookupPair("", ""))
                || type.equals(TextHelper.lookupPair("", ""))) {
            suffix = TextHelper.lookupPair("", "");
        } else if (type.equals(TextHelper.lookupPair("", ""))
                || type.equals(TextHelper.lookupPair("", ""))
                || type.equals(TextHelper.lookupPair("", ""))
                || type.equals(TextHelper.lookupPair("", ""))
                || type.equals(TextHelper.lookupPair("", ""))) {
            suffix = TextHelper.lookupPair("", "");
        } else if (type.equals(TextHelper.lookupPair("", ""))) {
            suffix = TextHelper.lookupPair("", "");
        } else {
            // A type that matches none of the groups probes the bare addresses.
            suffix = "";
        }
        final String finalSuffix = suffix;
        tryUrlsInOrder(arr, finalSuffix, key, emitter);
    }

    /**
     * 向列表中的每个地址发起请求。
     * 首个成功响应的地址索引会被保存，原子布尔值 `done` 保证只保存一次。
     * @param urls 包含要尝试的 URL 的 JSONArray。
     * @param key 保存可用地址索引的存储键，发生异常时会记录该键值。
     * @param emitter 用于通知完成事件。
     */
    public final void tryUrlsInOrder(JSONArray urls, String pathSuffix, String key, ObservableEmitter<Void> emitter) {
        // Shared by every callback of this call, so the first success can block the success
        // handling of the others.
        final AtomicBoolean done = new AtomicBoolean(false);
        for (int i = 0; i < urls.length(); i++) {
            try {
                final int index = i;
                // Each request carries the active account token and an empty query map.
                final String url = urls.getString(i) + pathSuffix;
                ApiClient.getInstance(MainApplication.getApp())
                        .getWithQuery(url, new HashMap<>(), AccountApi.getActiveToken(), new ResultCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                // Example: with addresses [a, b, c] where b answers first, index 1
                                // is stored under key; if c succeeds afterwards, done is already
                                // set and its index is ignored.
                                if (!done.get()) {
                                    Log.d(syncTag, TextHelper.lookupPair("", "") + key + TextHelper.lookupPair("", "") + index + TextHelper.lookupPair("", "") + url);
                                    GTConfig.instance().setIntValue(key, index);
                                    done.set(true);
                                    emitter.onComplete();
                                }
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                Log.d(syncTag, TextHelper.lookupPair("", "") + url);
                                // A failure also completes the emitter. A create emitter acts only
                                // on its first completion, so whichever callback arrives first
                                // ends this section's task.
                                emitter.onComplete();
                            }
                        });
                // 多URL并发竞速+统一完成语义，不等待下一个URL返回。
            } catch (JSONException e) {
                // A malformed entry ends the loop: the section is completed and the exception
                // rethrown, so later addresses are never requested while requests already sent
                // keep running.
                Log.d(syncTag, TextHelper.lookupPair("", "") + key);
                emitter.onComplete();
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Reads each stored index, clamps it to its array and rebuilds every selected URL. It runs at
     * the end of parseUrlArrays and again when fetchAllSections finishes probing.
     */
    public void refreshSelectedUrls() {
        cdnIndex = GTConfig.instance().getIntValue(CDN_INDEX_KEY, 0);
        splashIndex = GTConfig.instance().getIntValue(SPLASH_INDEX_KEY, 0);
        homeIndex = GTConfig.instance().getIntValue(HOME_INDEX_KEY, 0);
        listIndex = GTConfig.instance().getIntValue(LIST_INDEX_KEY, 0);
        detailIndex = GTConfig.instance().getIntValue(DETAIL_INDEX_KEY, 0);
        searchIndex = GTConfig.instance().getIntValue(SEARCH_INDEX_KEY, 0);
        assetIndex = GTConfig.instance().getIntValue(ASSET_INDEX_KEY, 0);
        bannerIndex = GTConfig.instance().getIntValue(BANNER_INDEX_KEY, 0);
        videoIndex = GTConfig.instance().getIntValue(VIDEO_INDEX_KEY, 0);
        imageIndex = GTConfig.instance().getIntValue(IMAGE_INDEX_KEY, 0);
        apiIndex = GTConfig.instance().getIntValue(API_INDEX_KEY, 0);
        logIndex = GTConfig.instance().getIntValue(LOG_INDEX_KEY, 0);
        fallbackIndex = GTConfig.instance().getIntValue(FALLBACK_INDEX_KEY, 0);
        // Logs the indices as stored, before clamping, so comparing it with the second log below
        // shows any correction.
        Log.d(logTag, TextHelper.lookupPair("", "") + cdnIndex + TextHelper.lookupPair("", "") + splashIndex + TextHelper.lookupPair("", "") + homeIndex + TextHelper.lookupPair("", "") + listIndex + TextHelper.lookupPair("", "") + detailIndex + TextHelper.lookupPair("", "") + searchIndex + TextHelper.lookupPair("", "") + assetIndex + TextHelper.lookupPair("", "") + bannerIndex + TextHelper.lookupPair("", "") + videoIndex + TextHelper.lookupPair("", "") + imageIndex + TextHelper.lookupPair("", "") + apiIndex + TextHelper.lookupPair("", "") + logIndex);
        // Example: a stored index of 4 with a three-entry array, a negative index, or a missing
        // array all become 0.
        if (cdnIndex < 0 || cdnUrls == null || cdnIndex >= cdnUrls.length()) {
            cdnIndex = 0;
        }
        if (splashIndex < 0 || splashUrls == null || splashIndex >= splashUrls.length()) {
            splashIndex = 0;
        }
        if (homeIndex < 0 || homeUrls == null || homeIndex >= homeUrls.length()) {
            homeIndex = 0;
        }
        if (listIndex < 0 || listUrls == null || listIndex >= listUrls.length()) {
            listIndex = 0;
        }
        if (detailIndex < 0 || detailUrls == null || detailIndex >= detailUrls.length()) {
            detailIndex = 0;
        }
        if (searchIndex < 0 || searchUrls == null || searchIndex >= searchUrls.length()) {
            searchIndex = 0;
        }
        if (assetIndex < 0 || assetUrls == null || assetIndex >= assetUrls.length()) {
            assetIndex = 0;
        }
        if (bannerIndex < 0 || bannerUrls == null || bannerIndex >= bannerUrls.length()) {
            bannerIndex = 0;
        }
        if (videoIndex < 0 || videoUrls == null || videoIndex >= videoUrls.length()) {
            videoIndex = 0;
        }
        if (imageIndex < 0 || imageUrls == null || imageIndex >= imageUrls.length()) {
            imageIndex = 0;
        }
        if (apiIndex < 0 || apiUrls == null || apiIndex >= apiUrls.length()) {
            apiIndex = 0;
        }
        if (logIndex < 0 || logUrls == null || logIndex >= logUrls.length()) {
            logIndex = 0;
        }
        Log.d(logTag, TextHelper.lookupPair("", "") + cdnIndex + TextHelper.lookupPair("", "") + splashIndex + TextHelper.lookupPair("", "") + homeIndex + TextHelper.lookupPair("", "") + listIndex + TextHelper.lookupPair("", "") + detailIndex + TextHelper.lookupPair("", "") + searchIndex + TextHelper.lookupPair("", "") + assetIndex + TextHelper.lookupPair("", "") + bannerIndex + TextHelper.lookupPair("", "") + videoIndex + TextHelper.lookupPair("", "") + imageIndex + TextHelper.lookupPair("", "") + apiIndex + TextHelper.lookupPair("", "") + logIndex);
        selectedCdnUrl = optUrlAt(cdnUrls, cdnIndex);
        // The lookup suffix is appended only when it is missing, so an address that already ends
        // with it is not doubled; each group below repeats this step.
        if (!selectedCdnUrl.endsWith(TextHelper.lookupPair("", "")))
            selectedCdnUrl = selectedCdnUrl + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + selectedCdnUrl);
        selectedSplashUrl = optUrlAt(splashUrls, splashIndex);
        if (!selectedSplashUrl.endsWith(TextHelper.lookupPair("", "")))
            selectedSplashUrl = selectedSplashUrl + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + selectedSplashUrl);
        selectedHomeUrl = optUrlAt(homeUrls, homeIndex);
        if (!selectedHomeUrl.endsWith(TextHelper.lookupPair("", "")))
            selectedHomeUrl = selectedHomeUrl + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + selectedHomeUrl);
        selectedListUrl = optUrlAt(listUrls, listIndex);
        if (!selectedListUrl.endsWith(TextHelper.lookupPair("", "")))
            selectedListUrl = selectedListUrl + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + selectedListUrl);
        selectedDetailUrl = optUrlAt(detailUrls, detailIndex);
        if (!selectedDetailUrl.endsWith(TextHelper.lookupPair("", "")))
            selectedDetailUrl = selectedDetailUrl + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + selectedDetailUrl);
        selectedSearchUrl = optUrlAt(searchUrls, searchIndex);
        if (!selectedSearchUrl.endsWith(TextHelper.lookupPair("", "")))
            selectedSearchUrl = selectedSearchUrl + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + selectedSearchUrl);
        selectedAssetUrl = optUrlAt(assetUrls, assetIndex);
        if (!selectedAssetUrl.endsWith(TextHelper.lookupPair("", "")))
            selectedAssetUrl = selectedAssetUrl + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + selectedAssetUrl);
        selectedBannerUrl = optUrlAt(bannerUrls, bannerIndex);
        if (!selectedBannerUrl.endsWith(TextHelper.lookupPair("", "")))
            selectedBannerUrl = selectedBannerUrl + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + selectedBannerUrl);
        selectedVideoUrl = optUrlAt(videoUrls, videoIndex);
        if (!selectedVideoUrl.endsWith(TextHelper.lookupPair("", "")))
            selectedVideoUrl = selectedVideoUrl + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + selectedVideoUrl);
        selectedImageUrl = optUrlAt(imageUrls, imageIndex);
        if (!selectedImageUrl.endsWith(TextHelper.lookupPair("", "")))
            selectedImageUrl = selectedImageUrl + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + selectedImageUrl);
        selectedApiUrl = optUrlAt(apiUrls, apiIndex);
        if (!selectedApiUrl.endsWith(TextHelper.lookupPair("", "")))
            selectedApiUrl = selectedApiUrl + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + selectedApiUrl);
        selectedLogUrl = optUrlAt(logUrls, logIndex);
        if (!selectedLogUrl.endsWith(TextHelper.lookupPair("", "")))
            selectedLogUrl = selectedLogUrl + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + selectedLogUrl);
        selectedFallbackUrl = optUrlAt(fallbackUrls, fallbackIndex);
        if (!selectedFallbackUrl.endsWith(TextHelper.lookupPair("", "")))
            selectedFallbackUrl = selectedFallbackUrl + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + selectedFallbackUrl);
        // These display fields all take the selected home address and line takes the list address,
        // so they change whenever the selections are rebuilt.
        home = errorTip = networkErrorText = netErrorText = selectedHomeUrl;
        retryText = buttonText = guestButtonText = memberButtonText = selectedHomeUrl;
        line = selectedListUrl;
    }

    /**
     * A null or empty array gives an empty string instead of throwing.
     */
    public final String optUrlAt(JSONArray arr, int idx) {
        if (arr == null || arr.length() <= 0) return "";
        int len = arr.length();
        // Example: with three entries, idx 2 reads entry 2, while idx 3 or -1 reads entry 0.
        int safeIdx = (idx < 0 || idx >= len) ? 0 : idx;
        return arr.optString(safeIdx);
    }

    /**
     * 检查远程配置的正确性，并应用更改。
     * @param address 配置地址版本号。
     * @param response 包含配置数据的 JSON 字符串。
     * @param forceUpdate 为 true 时整体替换配置，否则只合并已有的键。
     */
    public void applyRemoteConfig(String address, String response, boolean forceUpdate) {
        // 检索存储的版本地址进行比较。
        String storedVersion = GTConfig.instance().getConfigAddressVersion();
        // The incoming and stored version addresses are logged to both LogBuffer and Logger2
        // before any check.
        LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", "") + address + TextHelper.lookupPair("", "") + storedVersion, false, true);
        Logger2.debugWithTag(logTag, TextHelper.lookupPair("", "") + address + TextHelper.lookupPair("", "") + storedVersion);
        Logger2.debugWithTag(logTag, TextHelper.lookupPair("", "") + response);
        // 地址为空或与当前存储的版本相同时，跳过更新过程。
        if (TextUtils.isEmpty(address) || storedVersion.equals(address)) return;
        // Relies on configJson being non-null, which getInstance ensures through loadConfig.
        try {
            // 将JSON响应解析成对象。
            JSONObject configData = new JSONObject(response);
            // 校验标识字段与当前配置一致。
            if (!configJson.optString(TextHelper.lookupPair("", "")).equals(configData.optString(TextHelper.lookupPair("", "")))) {
                return; // 字段不一致时，新配置被视为无效，退出此方法。
            }
            // Both branches set this only after writing storage. A rejected config returns
            // earlier, so its address is not saved as the current version and the same address is
            // checked again on the next call.
            boolean shouldApply = false;
            // 整体替换时，要求配置包含全部必需的键。
            if (forceUpdate) {
                // Only the presence of the keys is checked, not the types of their values.
                if (!hasRequiredKeys(configData)) {
                    return; // 如果存在丢失的键，新配置被认为是不完全且无效的。
                }
                JsonConfigStore.writeStored(baseUrl + BuildConfig_.getVersionCode(), response); // 将新的配置数据写入存储。
                shouldApply = true;
            } else {
                // 非整体替换时：逐个合并已有的键。
                Iterator<String> it = configData.keys();
                // Example: current keys A and B, remote A=[x, y], B="s", C=[z]. A is replaced, B
                // is skipped because its remote value is not an array, and C is skipped because
                // the current config lacks it.
                while (it.hasNext()) {
                    String key = it.next();
                    Logger2.debugWithTag(logTag, TextHelper.lookupPair("", "") + key);
                    if (configJson.has(key)) { // 只有当前JSONObject存在的键才会被考虑用于更新。
                        // 如果存在新值，更新旧JSONObject中的值。
                        JSONArray remoteArray = configData.optJSONArray(key);
                        if (remoteArray != null) {
                            Logger2.debugWithTag(logTag, TextHelper.lookupPair("", "") + remoteArray.optString(0));  // 记录数组第一个元素的值。
                            configJson.put(key, remoteArray); // 在旧JSONObject中替换此键的值。
                        }
                    }
                }
                // 更新后，将修改的配置写回到存储中。
                JsonConfigStore.writeStored(baseUrl + BuildConfig_.getVersionCode(), configJson.toString());
                // The merged copy goes to the same storage key as a full replacement, so
                // loadLocalConfig can read it back in its stored-config branch.
                shouldApply = true;
            }
            // Order matters: the version is saved first, then loadConfig rebuilds the arrays and
            // selections, then fetchAllSections probes the new addresses. loadConfig picks up the
            // stored copy only when loadLocalConfig takes its stored-config branch.
            if (shouldApply) {
                // 成功更新配置后存储新版本地址。
                GTConfig.instance().saveConfigAddressVersion(address);
                // 重新加载配置，使任何即时的更改都能反映出来。
                loadConfig();
                fetchAllSections();
                // 延迟 1 秒发送配置更新事件。
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own thread one second later, after the probes have
                        // started but not necessarily after they have finished.
                        Logger2.debugWithTag(logTag, TextHelper.lookupPair("", ""));
                        EventDispatcher.getInstance().post(TextHelper.lookupPair("", ""), new Bundle());
                    }
                }, 1000);
            }
        } catch (JSONException e) {
            // Malformed response JSON or a failed put ends here with only a stack trace; the
            // version and selections stay as they were unless the failure came after the write.
            e.printStackTrace(); // 日志 JSON 解析问题。
        }
    }

    /**
     * Returns a cold Observable: no request is made until fetchAllSections subscribes through
     * merge, and each subscription runs fetchSection again.
     */
    public final ObservableSource<Void> buildFetchTask(JSONArray arr, String pathSuffix, String key) {
        Log.d(syncTag, TextHelper.lookupPair("", "") + arr.length() + TextHelper.lookupPair("", "") + pathSuffix);
        return Observable.create(emitter -> fetchSection(arr, key, pathSuffix, emitter));
    }

    /**
     * 探测各组地址的可用性，完成后刷新选中的地址。
     */
    public void fetchAllSections() {
        Log.d(syncTag, TextHelper.lookupPair("", ""));
        // Twelve groups are probed; the fallback group is not, so its index stays whatever
        // GTConfig already holds.
        List<ObservableSource<Void>> tasks = new ArrayList<>();
        tasks.add(buildFetchTask(bannerUrls, TextHelper.lookupPair("", ""), BANNER_INDEX_KEY));
        tasks.add(buildFetchTask(splashUrls, TextHelper.lookupPair("", ""), SPLASH_INDEX_KEY));
        tasks.add(buildFetchTask(homeUrls, TextHelper.lookupPair("", ""), HOME_INDEX_KEY));
        tasks.add(buildFetchTask(detailUrls, TextHelper.lookupPair("", ""), DETAIL_INDEX_KEY));
        tasks.add(buildFetchTask(searchUrls, TextHelper.lookupPair("", ""), SEARCH_INDEX_KEY));
        tasks.add(buildFetchTask(listUrls, TextHelper.lookupPair("", ""), LIST_INDEX_KEY));
        tasks.add(buildFetchTask(cdnUrls, TextHelper.lookupPair("", ""), CDN_INDEX_KEY));
        tasks.add(buildFetchTask(assetUrls, TextHelper.lookupPair("", ""), ASSET_INDEX_KEY));
        tasks.add(buildFetchTask(videoUrls, TextHelper.lookupPair("", ""), VIDEO_INDEX_KEY));
        tasks.add(buildFetchTask(imageUrls, TextHelper.lookupPair("", ""), IMAGE_INDEX_KEY));
        tasks.add(buildFetchTask(apiUrls, TextHelper.lookupPair("", ""), API_INDEX_KEY));
        tasks.add(buildFetchTask(logUrls, TextHelper.lookupPair("", ""), LOG_INDEX_KEY));
        // merge subscribes to all tasks at once on the io scheduler and completes only after every
        // task has completed.
        Observable.merge(tasks)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void unused) {
                    }

                    // An error from any task ends the merged stream here without onComplete, so
                    // the selections are not rebuilt in that round.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        Log.d(syncTag, TextHelper.lookupPair("", ""));
                        // Runs on an io thread and rewrites the shared selected fields that other
                        // threads read.
                        refreshSelectedUrls();
                    }
                });
    }

    /**
     * True only when all thirteen required keys are present; applyRemoteConfig uses it to accept a
     * full replacement.
     */
    public final boolean hasRequiredKeys(JSONObject o) {
        return o.has(TextHelper.lookupPair("", ""))
                && o.has(TextHelper.lookupPair("", ""))
                && o.has(TextHelper.lookupPair("", ""))
                && o.has(TextHelper.lookupPair("", ""))
                && o.has(TextHelper.lookupPair("", ""))
                && o.has(TextHelper.lookupPair("", ""))
                && o.has(TextHelper.lookupPair("", ""))
                && o.has(TextHelper.lookupPair("", ""))
                && o.has(TextHelper.lookupPair("", ""))
                && o.has(TextHelper.lookupPair("", ""))
                && o.has(TextHelper.lookupPair("", ""))
                && o.has(TextHelper.lookupPair("", ""))
                && o.has(TextHelper.lookupPair("", ""));
    }

    /**
     * 检索兜底地址。
     * @param idx int 索引参数。
     */
    public String getFallbackUrl(int idx) {
        // Performs the same lookup that refreshSelectedUrls does for a group, but for an index
        // chosen by the caller, without touching stored indices or selected fields. The getters
        // below follow this pattern for their own groups.
        String s = optUrlAt(fallbackUrls, idx);
        if (!s.endsWith(TextHelper.lookupPair("", "")))
            s = s + TextHelper.lookupPair("", "");
        // Logs the requested idx, not the clamped one, so a logged idx of 9 can come with entry
        // 0's address.
        Log.d(logTag, TextHelper.lookupPair("", "") + s + TextHelper.lookupPair("", "") + idx);
        return s;
    }

    /**
     * 检索资源地址。
     * @param idx int 索引参数。
     */
    public String getAssetUrl(int idx) {
        // Example: idx 9 on a two-entry asset list returns entry 0, with the suffix appended when
        // it is missing.
        String s = optUrlAt(assetUrls, idx);
        if (!s.endsWith(TextHelper.lookupPair("", "")))
            s = s + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + s + TextHelper.lookupPair("", "") + idx);
        return s;
    }

    /**
     * 检索横幅定位。
     * @param idx int 索引参数。
     */
    public String getBannerUrl(int idx) {
        String s = optUrlAt(bannerUrls, idx);
        if (!s.endsWith(TextHelper.lookupPair("", "")))
            s = s + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + s + TextHelper.lookupPair("", "") + idx);
        return s;
    }

    /**
     * 检索列表定位。
     * @param idx int 索引参数。
     */
    public String getListUrl(int idx) {
        String s = optUrlAt(listUrls, idx);
        if (!s.endsWith(TextHelper.lookupPair("", "")))
            s = s + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + s + TextHelper.lookupPair("", "") + idx);
        return s;
    }

    /**
     * 检索内容定位。
     * @param idx int 索引参数。
     */
    public String getCdnUrl(int idx) {
        String s = optUrlAt(cdnUrls, idx);
        if (!s.endsWith(TextHelper.lookupPair("", "")))
            s = s + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + s + TextHelper.lookupPair("", "") + idx);
        return s;
    }

    /**
     * 检索日志地址。
     * @param idx int 索引参数。
     */
    public String getLogUrl(int idx) {
        String s = optUrlAt(logUrls, idx);
        if (!s.endsWith(TextHelper.lookupPair("", "")))
            s = s + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + s + TextHelper.lookupPair("", "") + idx);
        return s;
    }

    /**
     * 检索闪屏定位。
     * @param idx int 索引参数。
     */
    public String getSplashUrl(int idx) {
        String s = optUrlAt(splashUrls, idx);
        if (!s.endsWith(TextHelper.lookupPair("", "")))
            s = s + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + s + TextHelper.lookupPair("", "") + idx);
        return s;
    }

    /**
     * 检索页面定位。
     * @param idx int 索引参数。
     */
    public String getHomeUrl(int idx) {
        String s = optUrlAt(homeUrls, idx);
        if (!s.endsWith(TextHelper.lookupPair("", "")))
            s = s + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + s + TextHelper.lookupPair("", "") + idx);
        return s;
    }

    /**
     * 检索视频定位。
     * @param idx int 索引参数。
     */
    public String getVideoUrl(int idx) {
        String s = optUrlAt(videoUrls, idx);
        if (!s.endsWith(TextHelper.lookupPair("", "")))
            s = s + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + s + TextHelper.lookupPair("", "") + idx);
        return s;
    }

    /**
     * 检索检索定位。
     * @param idx int 索引参数。
     */
    public String getSearchUrl(int idx) {
        String s = optUrlAt(searchUrls, idx);
        if (!s.endsWith(TextHelper.lookupPair("", "")))
            s = s + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + s + TextHelper.lookupPair("", "") + idx);
        return s;
    }

    /**
     * 检索详情定位。
     * @param idx int 索引参数。
     */
    public String getDetailUrl(int idx) {
        String s = optUrlAt(detailUrls, idx);
        if (!s.endsWith(TextHelper.lookupPair("", "")))
            s = s + TextHelper.lookupPair("", "");
        Log.d(logTag, TextHelper.lookupPair("", "") + s + TextHelper.lookupPair("", "") + idx);
        return s;
    }

    /**
     * 加载配置快照并解析地址。
     */
    public void loadConfig() {
        try {
            // baseUrl must be set before loadLocalConfig, which uses it for the storage key and
            // for JsonConfigStore.loadConfig.
            baseUrl = loadMainConfig();
            configText = loadLocalConfig();
            long nowMs = System.currentTimeMillis();
            long lastSyncMs = System.currentTimeMillis();
            Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + configText);
            // A JSONException here skips parseUrlArrays, so the URL arrays and selections keep
            // whatever they held before.
            configJson = new JSONObject(configText);
            parseUrlArrays();
        } catch (Exception e) {
            // An empty object is still non-null, so getInstance will not load again, and later
            // optArray calls return null for every group.
            configJson = new JSONObject();
        }
    }

    /**
     * 获取选中内容定位。
     */
    public String getSelectedCdnUrl() {
        return selectedCdnUrl;
    }

    public String getSelectedLogUrl() {
        return selectedLogUrl;
    }

    public String getSelectedSplashUrl() {
        return selectedSplashUrl;
    }

    /**
     * Returns the API group's selection as computed by refreshSelectedUrls.
     */
    public String getActionUrl() {
        return selectedApiUrl;
    }

    public String getSelectedHomeUrl() {
        return selectedHomeUrl;
    }

    public String getSelectedImageUrl() {
        return selectedImageUrl;
    }
}
