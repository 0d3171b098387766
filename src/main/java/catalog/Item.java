/*
 * Third and last level of region selection; it holds only a name.
 */
package catalog;

/**
 * 地区选择的第三级
 */
public class Item {

    public String name;

    public String getName() {
        return name;
    }
}
