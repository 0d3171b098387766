/*
 * Checks that both constructors of WebProgressView, the one-argument one and the one taking
 * attributes and a style, build a bar and a text view that setPbProgressbar updates.
 */
package recording.contribution.clinic.color;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The web page's progress bar, built in code as well as from a layout.
@RunWith(RobolectricTestRunner.class)
public class WebProgressViewTest {

    @Test
    public void progressShowsWhicheverConstructorBuiltTheView() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (WebProgressView view : new WebProgressView[] {new WebProgressView(host), new WebProgressView(host, null, 0)}) {
            view.setPbProgressbar(40);
            // If a constructor left progressBar unset, this fails with a NullPointerException
            // rather than an assertion.
            assertEquals(40, view.progressBar.getProgress());
            assertEquals(View.VISIBLE, view.progressText.getVisibility());
        }
    }
}
