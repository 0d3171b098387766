/*
 * AppCompatTextView subclass adding no behavior; its only constructor is the two-argument one used
 * for XML inflation.
 */
package app.view.link;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 设置项里可点的链接文字
 */
public class LinkTextView extends AppCompatTextView {

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
