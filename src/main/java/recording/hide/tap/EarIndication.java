/*
 * Holds a ClearlyVisitor result with plain string data and ext.
 */
package recording.hide.tap;

import recording.our.thin.ClearlyVisitor;

public class EarIndication extends ClearlyVisitor {
    public String data;
    public String ext;
}
