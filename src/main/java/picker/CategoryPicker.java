/*
 * Walks the user through up to three nested lists from the CategoryIndex: sections, then that
 * section's groups, then that group's items. Each level opens a new list dialog through choose(),
 * and a level with no entries ends the walk early, passing null for the missing levels to the
 * listener's execute. init() must run first, since it builds the index and supplies the activity
 * every dialog needs. Cancelling any dialog calls the listener's reset() instead.
 */
package picker;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

import app.groups.CategoryIndex;
import app.task3.BaseTask;
import catalog.Category;
import catalog.Group;
import catalog.Item;

/**
 * 地区选择：依次选省、市、区（数据来自 {@link CategoryIndex}），选完交给回调，取消时 reset()
 */
public class CategoryPicker {
    public Activity activity;
    public PickerConfig config = new PickerConfig();
    public BaseTask listener;
    public CategoryIndex index = new CategoryIndex();

    /**
     * Builds the index from the activity, so this must come before show().
     */
    public void init(Activity activity) {
        this.activity = activity;
        index.build(activity);
    }

    public void setConfig(PickerConfig config) {
        this.config = config;
    }

    public void setListener(BaseTask listener) {
        this.listener = listener;
    }

    public void show() {
        final List<Category> sections = index.getSections();
        // With no sections nothing is shown and the listener is never called.
        if (sections == null || sections.isEmpty()) {
            return;
        }
        String[] names = new String[sections.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = sections.get(i).getName();
        }
        // The callback gets the tapped row index, which is also the index into sections because
        // names were filled in the same order.
        choose(names, which -> showGroups(sections.get(which)));
    }

    public final void showGroups(final Category category) {
        final List<Group> groups = category.getGroups();
        // Example: a category without groups finishes at once as done(category, null, null).
        if (groups == null || groups.isEmpty()) {
            done(category, null, null);
            return;
        }
        String[] names = new String[groups.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = groups.get(i).getName();
        }
        choose(names, which -> showItems(category, groups.get(which)));
    }

    public final void showItems(final Category category, final Group group) {
        final List<Item> items = group.getItems();
        if (items == null || items.isEmpty()) {
            done(category, group, null);
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getName();
        }
        choose(names, which -> done(category, group, items.get(which)));
    }

    /**
     * Every level's dialog is built here, so cancelling behaves the same at all three levels.
     */
    public final void choose(String[] names, final Chosen chosen) {
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> chosen.onChosen(which))
                .setOnCancelListener(dialog -> {
                    if (listener != null) {
                        listener.reset();
                    }
                })
                .show();
    }

    public final void done(Category category, Group group, Item item) {
        // Without a listener a finished choice is dropped.
        if (listener != null) {
            listener.execute(category, group, item);
        }
    }

    public interface Chosen {
        void onChosen(int which);
    }
}
