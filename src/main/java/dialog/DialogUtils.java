/*
 * Static helpers that show a text, image or web page dialog on the given activity, each shown
 * immediately with no reference kept.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import app.dialog4.ConfirmDialog;

/**
 * 常用弹窗：文字、图片、网页
 */
public class DialogUtils {

    public static void showTextDialog(Activity activity, String title, String content) {
        ConfirmDialog.createSimple(activity, title, content, "").show();
    }

    public static void showImageDialog(Activity activity, Bitmap bitmap, String code, String content) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(bitmap);
        // The code argument becomes the title, and content is shown as the message above the
        // image.
        new AlertDialog.Builder(activity).setTitle(code).setMessage(content).setView(imageView).show();
    }

    public static void showWebDialog(Activity activity, String url, String title) {
        WebView webView = new WebView(activity);
        // JavaScript is enabled and a plain WebViewClient is set, so pages and their links load
        // inside the dialog's WebView rather than an external browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        new AlertDialog.Builder(activity).setTitle(title).setView(webView).show();
    }
}
