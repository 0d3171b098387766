/*
 * Abstract task that can be reset and executed on a category, group and item.
 */
package app.task3;

import catalog.Category;
import catalog.Group;
import catalog.Item;

public abstract class BaseTask {

    public abstract void reset();

    public abstract void execute(Category category, Group group, Item item);

}
