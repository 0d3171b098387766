/*
 * Callback interface whose single method receives a selected Date.
 */
package callback2;

import java.util.Date;

public interface DateListener {
    void onDateSelected(Date date);
}
