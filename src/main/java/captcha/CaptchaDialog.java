/*
 * The constructor queues one empty result on the main looper; dismiss and destroy drop the
 * listener.
 */
package captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 图形验证码。验证码服务（第三方 SDK）没有接入，验证不会通过：
 * 创建后在主线程回调一次空结果，调用方按验证失败处理。
 */
public class CaptchaDialog {

    /**
     * 验证结果，未通过时为空串。各方法依次转给下一个，实现其中任意一个即可。
     */
    public interface CaptchaListener {
        /**
         * The three defaults call each other in a ring, onCaptchaResult to onVerified to onResult
         * and back, so an implementation that overrides none of them never returns.
         */
        default void onCaptchaResult(String validate) {
            onVerified(validate);
        }

        default void onVerified(String validate) {
            onResult(validate);
        }

        default void onResult(String validate) {
            onCaptchaResult(validate);
        }
    }

    public final Context context;
    public final String captchaId;
    public CaptchaListener listener;

    public CaptchaDialog(Context context, String captchaId, CaptchaListener listener) {
        this.context = context;
        this.captchaId = captchaId;
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted task runs, not at construction, so calling
                // dismiss first suppresses the result.
                if (CaptchaDialog.this.listener != null) {
                    CaptchaDialog.this.listener.onCaptchaResult("");
                }
            }
        });
    }

    public void dismiss() {
        listener = null;
    }

    public void destroy() {
        dismiss();
    }
}
