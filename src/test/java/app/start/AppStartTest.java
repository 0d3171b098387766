/*
 * Follows the app's start as a launcher would. It resolves the launcher activity from the
 * manifest, builds it, and then builds each activity that the previous one started on its own,
 * saving a PNG of each screen. The loop stops when no activity is started, after ten screens, or
 * when a class repeats. The first three class names are then compared with the expected welcome,
 * guide and main tab. settle() and save() are static so the other start tests reuse them.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// The start, as a device does it: the manifest's application, its launcher activity, then each
// activity that the app starts by itself, with a screenshot of each under target/screens.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStartTest {

    /**
     * Holds class names in the order they were shown. The list both ends the loop on a repeat and
     * numbers the screenshot files.
     */
    private final List<String> screens = new ArrayList<>();

    @Test
    public void launcherForwardsToTheMainTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("app.core.MainApplication", app.getClass().getName());
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher activity is the first match of a MAIN/LAUNCHER query limited to this
        // package. Its class name is set on the intent so the loop can read the component and
        // build it.
        next.setClassName(app, app.getPackageManager().queryIntentActivities(next, 0).get(0).activityInfo.name);

        // For example, welcome, guide and main tab followed by no started activity give three
        // screens and a null next, which ends the loop.
        while (next != null && screens.size() < 10 && !screens.contains(next.getComponent().getClassName())) {
            String name = next.getComponent().getClassName();
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
            settle(app);
            screens.add(name);
            System.out.println("screen: " + name);
            // Files are named by position and simple class name, such as 1-ComWelcomeActivity.png
            // for the first screen.
            save(activity.getWindow().getDecorView(), screens.size() + "-" + activity.getClass().getSimpleName());
            next = shadowOf(app).getNextStartedActivity();
            // The tips view is clicked only when nothing was started and the page has one. After
            // the click, the loop waits again for the next start.
            if (next == null && activity.findViewById(hyh.ph.bn.R.id.tips_view) != null) {
                // the first-run guide waits for the user: skip it as a user would
                activity.findViewById(hyh.ph.bn.R.id.tips_view).performClick();
                settle(app);
                next = shadowOf(app).getNextStartedActivity();
            }
        }

        assertEquals(Arrays.asList("com.base.act.ComWelcomeActivity", "love.sufficient.ever.FaceStudentActivity",
                "love.sufficient.suffer.RecentlyPlantActivity"), screens.subList(0, Math.min(3, screens.size())));
    }

    // main looper and delayed posts, with time for the background threads, up to 10 s of app time
    static void settle(Application app) throws InterruptedException {
        // The loop ends as soon as an activity start is queued. peek leaves that intent in place
        // for the caller's getNextStartedActivity. Each of the up to 100 rounds sleeps 20 ms of
        // real time for background threads, then advances the looper 100 ms.
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static void save(View decor, String name) throws Exception {
        int width = decor.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out with EXACTLY specs at the display's pixel size,
        // so the bitmap it draws into matches the screen.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the directory already exists. That case is fine, because only
        // the file write below matters.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
