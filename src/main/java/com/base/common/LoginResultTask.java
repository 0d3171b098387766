package com.base.common;

import android.app.Activity;
import android.content.Intent;

import java.util.TimerTask;

import all.frequency.colonial.know.DirectReliefActivity;
import app.util4.TextHelper;
import dialog.LoadingDialog;

/**
 * 打开登录页并等待登录结果：status 交给登录页，messageId 作为请求码
 */
public class LoginResultTask extends TimerTask {
    public final Activity activity;
    public final int status;
    public final int messageId;

    public LoginResultTask(Activity activity, int status, int messageId) {
        this.activity = activity;
        this.status = status;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.hideLoading();
                Intent intent = new Intent(activity, DirectReliefActivity.class);
                intent.putExtra(TextHelper.lookupPair("", ""), status);
                activity.startActivityForResult(intent, messageId);
            }
        });
    }
}
