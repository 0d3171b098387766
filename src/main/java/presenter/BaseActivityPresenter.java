/*
 * Base for page logic: it holds the page's activity, context, a Gson, a main-thread Handler and
 * the page callback. attachView stores the callback in both view and callback; detachView clears
 * both and disposes any live subscription.
 */
package presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import app.callback3.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * 页面逻辑的基类：持有所在的 Activity，结果通过 ResponseCallback（view）交回页面。
 */
public class BaseActivityPresenter {
    public Activity activity;
    public Context context;
    public Gson gson = new Gson();
    // 主线程上的延时任务
    public Handler handler = new Handler(Looper.getMainLooper());
    // 页面回调
    public ResponseCallback view;
    public ResponseCallback callback;
    // 消息订阅，detachView 时取消
    public Disposable subscription;

    public void init() {
    }

    public void attachView(ResponseCallback responseCallback) {
        this.view = responseCallback;
        this.callback = responseCallback;
    }

    /** 由 callback 接收加载结果 */
    public void loadData(ResponseCallback callback) {
        // Only attaches the callback; nothing is loaded at this level.
        attachView(callback);
    }

    public void detachView() {
        this.view = null;
        this.callback = null;
        // Disposes only a subscription that is still live; the field is cleared either way.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        subscription = null;
    }
}
