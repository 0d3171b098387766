/*
 * Adds no behavior of its own; the constructor passes the context and dp radius straight to the
 * parent.
 */
package app.image;

import android.content.Context;

import app.util4.RoundedCorners;

/**
 * Glide 圆角变换，同 {@link RoundedCorners}
 */
public class RoundCornerTransformation extends RoundedCorners {

    public RoundCornerTransformation(Context context, int radiusDp) {
        super(context, radiusDp);
    }
}
