/*
 * Holds a ClearlyVisitor result whose data gives a weekend flag, a title, bonus text and a
 * countdown in seconds.
 */
package recording.oil.respond.demonstration;

import recording.our.thin.ClearlyVisitor;

public class WanderSimply extends ClearlyVisitor {
    public Data data;
    public Object ext;

    public static class Data {
        public boolean weekend;
        public String title;
        public String bonus;
        public int countDownSeconds;
    }
}
