/*
 * Holds public id, name and integer fields as a plain record without behavior.
 */
package love.sufficient.ever;

public class WindowTestimony {

    public int Id;
    public String Name;
    public int CodeId;
    public int Object;
    public int CreateTime;
    public int ModiTime;
    public int Direction;
    public int PipsRatio;

}
