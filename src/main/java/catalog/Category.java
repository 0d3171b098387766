/*
 * First level of region selection. The setter and getter names differ: setTitle fills name,
 * setItems fills groups, and getCode returns id.
 */
package catalog;

import java.util.ArrayList;

/**
 * 地区选择的第一级：编号、名称和下一级列表
 */
public class Category {

    public String id;
    public String name;
    public ArrayList<Group> groups;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String name) {
        this.name = name;
    }

    public void setItems(ArrayList<Group> groups) {
        this.groups = groups;
    }

    public String getCode() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Group> getGroups() {
        return groups;
    }
}
