package app.task3;

import taskmodel.Category;
import taskmodel.Group;
import taskmodel.Item;

public abstract class BaseTask {

    public abstract void reset();

    public abstract void execute(Category category, Group group, Item item);

}
