/*
 * A started Android Service that downloads one file from a URL given in the start intent and
 * writes it to the configured root directory under the build's APK name. onStartCommand reads the
 * URL and a handler key from the extras, takes a Handler out of TempObjectStore and starts a
 * DownloadThread. The thread reports through progressListener, which turns callbacks into Handler
 * messages: what 0 on start, 1 on progress with the percent in arg1, 2 with a text message, 3 on
 * finish. The static downloading flag makes later start commands return early while it is set;
 * handler is cleared when the thread ends or the service is destroyed.
 */
package love.variable.suffer;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.webkit.URLUtil;

import app.cache.TempObjectStore;
import app.core.MainApplication;
import app.dialog2.BaseActionDialog;
import app.download.progress.DownloadProgress;
import app.log2.Logger2;
import app.util4.TextHelper;

import com.base.common.BuildConfig_;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import base.BaseActivity;

import hyh.ph.bn.R;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class ApkDownloadService extends Service {

    /**
     * Static, so it can be read without an instance; set by onStartCommand and startService,
     * cleared only in onDestroy.
     */
    public static boolean running = false;
    public String downloadUrl = null;
    public Handler handler = null;
    /**
     * Static, so it spans start commands; set once the URL parses and cleared after the file is
     * written or on an IOException.
     */
    public static boolean downloading = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler = null;
        }
        running = false;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int ret = super.onStartCommand(intent, flags, startId);
        running = true;
        try {
            if ( downloading ){
                return ret; // a download is already in progress
            }
            // Without extras no thread starts, yet running has already been set to true.
            if (intent != null && intent.getExtras() != null) {
                Bundle b = intent.getExtras();
                downloadUrl = b.getString(TextHelper.lookupPair("",""));
                String handlerKey = b.getString(TextHelper.lookupPair("",""));
                // The Handler is taken from the store by key and may be null; every send below
                // checks for null first.
                handler = (Handler) TempObjectStore.take(handlerKey);
                DownloadThread download = new DownloadThread();
                download.start();
            }
        } catch (Exception e) {
            Logger2.errorTrace(e);
        }
        return ret;
    }


    @Override
    public ComponentName startService(Intent service) {
        running = true;
        return super.startService(service);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * Shared by the download thread; each callback becomes a Message on the current handler, and
     * the progress and finish callbacks are driven by the thread's reset, setTotalBytes and
     * addProgress calls.
     */
    public DownloadProgress progressListener = new DownloadProgress() {
        @Override
        public void onMessage(String message) {
            Message msg = new Message();
            msg.obj = message;
            msg.what = 2;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onProgress(int total, long read, long count) {
            // Multiplying by 100L before dividing keeps the percent from truncating to zero, e.g.
            // read 512 of count 2048 gives 51200 / 2048 = 25.
            int progress = (int) (100L * read / count);
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = progress;
            Bundle b = new Bundle();
            b.putLong(TextHelper.lookupPair("",""), read);
            b.putLong(TextHelper.lookupPair("",""), count);
            msg.setData(b);
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onStart() {
            downloading = true;
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onFinish() {
            if (handler != null) {
                handler.sendEmptyMessage(3);
            }
        }
    };

    /**
     * Inner class so it can read the outer downloadUrl, handler and progressListener directly.
     */
    public class DownloadThread extends Thread {
        @Override
        public void run() {
            super.run();
            downloadManifest();
        }

        public final void downloadManifest() {
            // For a non-network URL the thread shows a toast and dismisses the current dialog on
            // the UI thread, then returns without setting downloading.
            if (!URLUtil.isNetworkUrl(downloadUrl)) {
                final BaseActivity activity = (BaseActivity) AppActivities
                        .getSingleton().currentActivity();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showToastPopWindow(MainApplication.getAppString(R.string.app_upgrade_url_error));
                        if (BaseActionDialog.getCurrent() != null) {
                            BaseActionDialog.getCurrent().dismiss();
                        }
                    }
                });
                return;
            }
            try {
                URL url = new URL(downloadUrl);
                downloading = true;
                progressListener.reset();
                int fsize = 0;
                URLConnection conn;
                // Both branches connect only to read the content length for the listener, which is
                // -1 when the server does not send one.
                if(url.getProtocol().equals(TextHelper.lookupPair("",""))){
                    conn = (HttpsURLConnection) url.openConnection();
                    conn.connect();
                    fsize = conn.getContentLength();
                 }else{
                    conn = url.openConnection();
                    conn.connect();
                    fsize = conn.getContentLength();
                }
                progressListener.setTotalBytes(fsize);
                // The body is read over a separate connection opened by openStream, not the one
                // used for the length.
                InputStream input = new BufferedInputStream(url.openStream());

                String saveDir = GTConfig.instance().getRootDirectory();
                String filename = BuildConfig_.APKNAME;
                String filepath = saveDir + TextHelper.lookupPair("","") + filename;
                FileOutputStream output = new FileOutputStream(filepath);
                // Bytes are copied in 64-byte chunks; each chunk is counted in the listener before
                // it is written.
                byte data[] = new byte[64];
                int count;
                while ((count = input.read(data)) > 0) {
                    progressListener.addProgress(count);
                    output.write(data, 0, count);
                }
                input.close();
                output.close();
                downloading = false;
                progressListener.onFinish();
            } catch (IOException e) {
                downloading = false;
                // An IOException is reported as a what-2 message carrying an empty string.
                progressListener.onMessage("");
            } finally {
                // Dropping the handler here means callbacks after the thread ends no longer send
                // messages.
                if (handler != null) {
                    handler = null;
                }
            }
        }
    }

}
