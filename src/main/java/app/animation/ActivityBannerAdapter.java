package app.animation;

import animation.AnimatorProvider;

/**
 * 列表项的出场动画，同 {@link AnimatorProvider}。
 */
public interface ActivityBannerAdapter extends AnimatorProvider {
}
