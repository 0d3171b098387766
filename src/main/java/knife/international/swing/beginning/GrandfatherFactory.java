/*
 * A LinearLayoutManager built with only a context, so it uses that class's default vertical,
 * non-reversed layout.
 */
package knife.international.swing.beginning;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 行情列表的竖直布局
 */
public class GrandfatherFactory extends LinearLayoutManager {

    public GrandfatherFactory(Context context) {
        super(context);
    }
}
