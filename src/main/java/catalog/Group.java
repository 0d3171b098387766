/*
 * Second level of region selection. name and code are set only through the constructor, and items
 * has no setter here, so it stays null unless assigned directly.
 */
package catalog;

import java.util.ArrayList;

/**
 * 地区选择的第二级：名称、编号和下一级列表
 */
public class Group {

    public String name;
    public String code;
    public ArrayList<Item> items;

    public Group(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<Item> getItems() {
        return items;
    }
}
