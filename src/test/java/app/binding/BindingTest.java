/*
 * Inflates the dialog buttons binding and checks its root and the ids of two of its views, then
 * binds it to an empty layout to check the error raised for a missing view.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// MainApplication comes into the build with the knot; until then a plain Application hosts these.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingTest {

    @Test
    public void inflateFindsEveryBoundViewInItsFixedLayout() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        DialogButtonsBinding binding = DialogButtonsBinding.inflate(inflater);

        assertSame(binding.rootView, binding.getRoot());
        assertEquals(2131296476, binding.firstButton.getId());
        assertEquals(2131298333, binding.label.getId());
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        FrameLayout empty = new FrameLayout(RuntimeEnvironment.getApplication());
        try {
            DialogButtonsBinding.bind(empty);
            // fail() is reached only if bind returns, so a bind that accepts missing views fails
            // the test.
            fail();
        } catch (NullPointerException e) {
            // The actual message is passed as the assertion text so a mismatch shows it; only its
            // prefix is checked, because the view name after it depends on which view is looked up
            // first.
            assertTrue(e.getMessage(), e.getMessage().startsWith("Missing required view with ID: hyh.ph.bn:id/"));
        }
    }
}
