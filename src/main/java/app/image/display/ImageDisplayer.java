/*
 * Callback that renders something into a given ImageView.
 */
package app.image.display;

import android.widget.ImageView;

public interface ImageDisplayer {
    void display(ImageView imageView);
}
