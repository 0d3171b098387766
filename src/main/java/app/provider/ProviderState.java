/*
 * Two static boolean flags shared by all code in the process; both start false until assigned.
 */
package app.provider;

public class ProviderState {
    public static boolean initialized;
    public static boolean enabled;
}
