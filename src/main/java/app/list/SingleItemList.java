/*
 * Feeds BaseList one StyleSource: the constructor wraps the title in a new one-element list
 * through wrap and passes it with the given strings.
 */
package app.list;

import chart.style2.StyleSource;

import base.BaseList;

import java.util.ArrayList;
import java.util.List;

/**
 * 单条数据列表
 *
 */

public class SingleItemList extends BaseList<StyleSource> {



    public static List<StyleSource> wrap(StyleSource item) {
        List<StyleSource> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    public SingleItemList(List<String> list, StyleSource title) {
        super(list, wrap(title));
    }
}
