/*
 * A LoadingAnimView that also takes a Bitmap: setImageSrc(Bitmap) sets it directly, next to the
 * inherited resource-id version, and the pulsing stays the same.
 */
package all.ought.split.couple;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * 加载中的闪烁图标，即 {@link LoadingAnimView}，也可直接给一张图。
 */
public class DropControversial extends LoadingAnimView {

    public DropControversial(Context context) {
        super(context);
    }

    public DropControversial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageSrc(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
