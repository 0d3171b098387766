/*
 * Indexes a section, group and item tree produced by GroupBuilder.buildGroups so it can be looked
 * up in several ways. build records the first section, group and item. It fills maps keyed by
 * concatenated names and builds per-section lists of groups and of item lists in section order.
 * The hash maps are created once per instance and only added to, while groupLists, itemLists and
 * orderedSections are recreated on each build that finds sections. A null or empty result leaves
 * those lists and the first-element fields as they were.
 */
package app.groups;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import catalog.Category;
import catalog.Group;
import catalog.Item;

public class CategoryIndex {
    public ArrayList<Category> sections = new ArrayList<>();
    public Map<String, List<Group>> groupsByName = new HashMap<>();
    public ArrayList<ArrayList<Group>> groupLists;
    public ArrayList<ArrayList<ArrayList<Item>>> itemLists;
    public Map<String, List<Item>> itemsByKey = new HashMap<>();
    public List<Category> orderedSections;
    public Item firstItem;
    public Group firstGroup;
    public Category firstSection;
    public Map<String, Item> itemsByFullKey = new HashMap<>();

    public void build(Context context) {
       sections = GroupBuilder.buildGroups();
        if (sections != null && !sections.isEmpty()) {
            groupLists = new ArrayList<>(sections.size());
            itemLists = new ArrayList<>(sections.size());
            if (sections != null && !sections.isEmpty()) {
                firstSection = sections.get(0);
                List<Group> sectionGroups = firstSection.getGroups();
                // Each first-element field is set only when its parent list is non-empty, so
                // firstGroup or firstItem can stay null while firstSection is set.
                if (sectionGroups != null && !sectionGroups.isEmpty() && sectionGroups.size() > 0) {
                    firstGroup = sectionGroups.get(0);
                    List<Item> groupItems = firstGroup.getItems();
                    if (groupItems != null && !groupItems.isEmpty() && groupItems.size() > 0) {
                        firstItem = groupItems.get(0);
                    }
                }
            }
            orderedSections = new ArrayList<>();
            for (int s = 0; s < sections.size(); s++) {
                Category category = sections.get(s);
                ArrayList<Group> groups = category.getGroups();
                for (int g = 0; g < groups.size(); g++) {
                    List<Item> items = groups.get(g).getItems();
                    // A group with null items stops the scan of the remaining groups of this
                    // section. Those groups get no item keys, although they still appear in
                    // groupsByName and groupLists.
                    if (items == null) break;
                    for (int i = 0; i < items.size(); i++) {
                        Item item = items.get(i);
                        // Keys join the section, group and item names
                        itemsByFullKey.put(category.getName() + groups.get(g).getName() + items.get(i).getName(), item);
                    }
                    // The stored value is the group's own item list, which is the same object that
                    // goes into itemLists.
                    itemsByKey.put(category.getName() + groups.get(g).getName(), items);
                }
                groupsByName.put(category.getName(), groups);
                groupLists.add(groups);
                ArrayList<ArrayList<Item>> itemList = new ArrayList<>(groups.size());
                for (int i = 0; i < groups.size(); i++) {
                    // A group whose items are null adds a null entry, which keeps itemList aligned
                    // with group positions.
                    itemList.add(groups.get(i).getItems());
                }
                itemLists.add(itemList);
                // Inserting at index s, which equals the current size, appends, so orderedSections
                // keeps the order of sections.
                orderedSections.add(s, category);
            }
        }
    }

    public ArrayList<Category> getSections() {
        return sections;
    }
}
