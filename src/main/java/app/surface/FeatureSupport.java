/*
 * Reports whether the feature is supported; the check always returns true.
 */
package app.surface;

public class FeatureSupport {

  public static boolean isSupported() {
    return true;
  }
}
