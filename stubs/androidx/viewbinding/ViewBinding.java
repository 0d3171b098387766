/*
 * Stand-in for androidx.viewbinding:viewbinding (not served by the registry here):
 * only the members that the project's binding classes use.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
