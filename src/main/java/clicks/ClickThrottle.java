/*
 * Static wrapper over ClickGuard's throttle, so it shares that class's last-click time.
 */
package clicks;

import click.ClickGuard;

/**
 * 连点拦截，同 {@link ClickGuard#isFastClick()}
 */
public class ClickThrottle {

    public static boolean isThrottled() {
        return ClickGuard.isFastClick();
    }
}
