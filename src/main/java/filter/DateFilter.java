/*
 * Holds calendar filter choices and keeps alias fields pointing at the same lists: levels and
 * orders share importances, while tags and labels share countries. Mutators that touch importances
 * or countries resync the aliases, and isEmpty resyncs before checking.
 */
package filter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 财经日历的筛选条件：日期、类型、状态、重要性与国家（标签）。
 * 重要性在各页面叫 importances / levels / orders，国家叫 countries / tags / labels，指同一个列表。
 */
public class DateFilter {
    public Calendar date = Calendar.getInstance();
    public String status;
    public List<String> types;
    public List<String> importances;
    /**
     * Assigning levels, orders, tags or labels directly does not last, because the next
     * syncAliases replaces them with importances or countries.
     */
    public List<String> levels;
    public List<String> orders;
    public List<String> countries;
    public List<String> tags;
    public List<String> labels;

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void setCalendar(Calendar calendar) {
        setDate(calendar);
    }

    /**
     * 选中日期，单位秒
     */
    public long getDate() {
        // Milliseconds are divided by 1000 and truncated, so 5,999 ms gives 5.
        return date.getTimeInMillis() / 1000L;
    }

    public static List<String> add(List<String> list, String value) {
        if (list == null) {
            // A null list is replaced by a new one, so callers must store the returned list.
            list = new ArrayList<>();
        }
        if (!list.contains(value)) {
            list.add(value);
        }
        return list;
    }

    public static List<String> remove(List<String> list, String value) {
        if (list != null) {
            // Removes one occurrence; a null list stays null and is returned as is.
            list.remove(value);
        }
        return list;
    }

    public void addType(String type) {
        types = add(types, type);
    }

    public void removeType(String type) {
        types = remove(types, type);
    }

    public void addImportance(String importance) {
        importances = add(importances, importance);
        syncAliases();
    }

    public void removeImportance(String importance) {
        importances = remove(importances, importance);
        syncAliases();
    }

    public void addCountry(String country) {
        countries = add(countries, country);
        syncAliases();
    }

    public void removeCountry(String country) {
        countries = remove(countries, country);
        syncAliases();
    }

    public final void syncAliases() {
        levels = orders = importances;
        tags = labels = countries;
    }

    /**
     * 没有任何筛选条件
     */
    public boolean isEmpty() {
        syncAliases();
        // The date is not considered, and types has no aliases to sync.
        return status == null && (types == null || types.isEmpty())
                && (importances == null || importances.isEmpty())
                && (countries == null || countries.isEmpty());
    }
}
