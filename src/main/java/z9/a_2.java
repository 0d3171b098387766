package z9;

import android.view.View;

import z5.b_2;

/**
 * 列表项的 ViewHolder，同 {@link b_2}
 */
public class a_2 extends b_2 {

    public a_2(View view) {
        super(view);
    }
}
