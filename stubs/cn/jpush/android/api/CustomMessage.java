/*
 * Stand-in for the JPush SDK (cn.jpush, not served by the registry here): a push service, so no
 * message ever arrives; only the members that the project calls.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String title;
    public String message;
    public String extra;
}
