package animation;

import android.animation.Animator;
import android.view.View;

/**
 * 动画提供者接口
 */
public interface AnimatorProvider {

    /**
     * 创建动画
     *
     * @param view 要应用动画的视图
     * @return 动画数组
     */
    Animator[] createAnimators(View view);
}
