/*
 * Opens a CategoryPicker in default mode over the given activity and forwards the user's choice to
 * an ActionCallback. The callback receives the category's code and name, then the group's code and
 * name; the picked Item is not passed on.
 */
package app.payment;

import android.app.Activity;

import app.callback.ActionCallback;
import app.task3.BaseTask;

import catalog.Category;
import catalog.Group;
import catalog.Item;

import picker.CategoryPicker;
import picker.PickerConfig;

public class PaymentLauncher {

    public Activity activity;

    public PaymentLauncher(Activity activity) {
        this.activity = activity;
    }

    public void startPayment(final ActionCallback callback) {
        CategoryPicker guide = new CategoryPicker();
        PickerConfig menuConfig = new PickerConfig.Builder().build();
        menuConfig.setMode(PickerConfig.Mode.DEFAULT);
        guide.init(activity);
        guide.setConfig(menuConfig);
        guide.setListener(new BaseTask() {
            @Override
            public void execute(Category category, Group group, Item item) {
                // A null callback turns a selection into a no-op, and reset does nothing.
                if (callback != null) {
                    callback.onSubmit(category.getCode(), category.getName(), group.getCode(), group.getName());
                }
            }

            @Override
            public void reset() {
            }
        });
        guide.show();
    }
}
