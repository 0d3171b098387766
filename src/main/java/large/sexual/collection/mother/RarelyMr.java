/*
 * Plain holder of nine public fields with no behaviour; callers read and write them directly.
 */
package large.sexual.collection.mother;

public class RarelyMr {

    public String price;
    public String uuid;
    public String triggertime;
    public String trggerbuyprice;
    public String trggersellprice;
    public int Direction;
    public String command;
    public int CodeId;
    public String cmp;
}
