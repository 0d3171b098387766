/*
 * Adapts a single StyleSource to BaseList, which takes a list of items, by wrapping it in a
 * one-element list passed alongside the row ids.
 */
package app.orders;

import java.util.ArrayList;
import java.util.List;

import chart.style2.StyleSource;

import base.BaseList;

public class SingleItemList extends BaseList<StyleSource> {

    /**
     * Builds a new mutable ArrayList on each call; a null item gives a list holding one null.
     */
    public static List<StyleSource> wrapInList(StyleSource item) {
        List<StyleSource> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    public SingleItemList(List<String> rowIds, StyleSource item) {
        super(rowIds, wrapInList(item));
    }

}
