/*
 * Subclass of NetworkStateReceiver that adds nothing, so it behaves exactly like its parent.
 */
package fresh.bone.previously.understand;

public class HeritageTenReceiver extends NetworkStateReceiver {
}
