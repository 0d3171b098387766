/*
 * Subclass of RefreshHeaderView that adds nothing beyond a context-only constructor.
 */
package program.cook.accomplish.ghost;

import android.content.Context;

import fresh.couple.defeat.letter.RefreshHeaderView;

/**
 * 下拉刷新的头部 {@link RefreshHeaderView} 的另一个名字
 */
public class SeveralObject extends RefreshHeaderView {

    public SeveralObject(Context context) {
        super(context);
    }
}
