/*
 * Callbacks fired when the app moves to the foreground or the background.
 */
package com.networkbench.agent.impl.background;

public interface ApplicationStateListener {

    void onApplicationForeground(ApplicationStateEvent event);

    void onApplicationBackground(ApplicationStateEvent event);
}
