package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import all.frequency.colonial.know.DirectReliefActivity;
import com.cysator.mktapp.ui.activity.YTHJMainActivity;

import hyh.ph.bn.R;
import prices.PriceServer;

// The walk from the launcher on a 360 x 740 dp phone, by touch: every control that a shown screen listens on has a
// size, can be scrolled onto the screen, and a touch at its middle reaches it (nothing lies over it).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyControlOnTheWayInHasARoomOnTheScreenAndTakesATouch() throws Exception {
        open(new Intent(app, com.base.act.ComWelcomeActivity.class));
        Activity guide = open(shadowOf(app).getNextStartedActivity());
        tap(guide, guide.findViewById(R.id.tips_view));
        Activity main = open(shadowOf(app).getNextStartedActivity());
        assertEquals("love.sufficient.suffer.RecentlyPlantActivity", main.getClass().getName());
        // the sign-in page, with the intent that ActivityManager.backLogin gives it, and the two pages it opens
        Activity signIn = open(new Intent(main, DirectReliefActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        tap(signIn, signIn.findViewById(R.id.login_forgot_password));
        open(shadowOf(app).getNextStartedActivity());
        tap(signIn, signIn.findViewById(R.id.title_right_btn));
        open(shadowOf(app).getNextStartedActivity());

        // the market-news face, from its own launcher entry: home, then each tab of its bar, each after the login
        try (PriceServer prices = PriceServer.start().gold("Au9999", "Au9999", 530.5, 528).silver("AgT+D", "Ag(T+D)", 7.5, 7.5)) {
            System.setProperty("price.source", prices.address());
            Activity face = open(new Intent(app, YTHJMainActivity.class));
            int[] tabs = {R.id.tab_price, R.id.tab_tool, R.id.tab_my};
            for (int i = 0; i < tabs.length; i++) {
                tap(face, face.findViewById(tabs[i]));
                Intent login = shadowOf(app).getNextStartedActivity();
                open(login);
                shadowOf(face).receiveResult(login, i + 2, new Intent());
                AppStartTest.settle(app);
                check(face);
            }
            open(shadowOf(app).getNextStartedActivity());
        } finally {
            System.clearProperty("price.source");
        }
        assertTrue(faults.toString(), faults.isEmpty());
    }

    private Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        AppStartTest.settle(app);
        check(activity);
        return activity;
    }

    // each shown control that code listens on: not 0 px, on the screen once scrolled to, and pressed by a touch
    // (unless the page has turned it off: disabled or not clickable till its form is filled)
    private void check(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        List<View> controls = new ArrayList<>();
        collect(decor, controls);
        for (View control : controls) {
            String name = activity.getClass().getSimpleName() + " " + name(control);
            Rect seen = new Rect();
            if (control.getWidth() == 0 || control.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (!scrollTo(control, seen)) {
                faults.add(name + " is off the screen");
            } else if (control.isEnabled() && control.isClickable() && !press(decor, control, seen)) {
                faults.add(name + " is not reached by a touch");
            }
        }
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.hasOnClickListeners()) out.add(view);
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // a closed drawer and the pages beside a pager's current one are off the screen by design
            if (group instanceof DrawerLayout && ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != 0
                    && !((DrawerLayout) group).isDrawerOpen(child)) continue;
            if (group instanceof ViewPager && child.getLeft() != group.getScrollX()) continue;
            collect(child, out);
        }
    }

    private static boolean scrollTo(View control, Rect seen) {
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        return control.getGlobalVisibleRect(seen) && seen.width() > 0 && seen.height() > 0;
    }

    // a finger down at the middle of the control's seen part; it counts when the control or one of its own views is
    // pressed; the touch is then cancelled, so nothing opens
    private static boolean press(View decor, View control, Rect seen) {
        // a frame is drawn first, as a device draws one before the finger comes: it ends finished scroll animations
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        touch(decor, seen, MotionEvent.ACTION_DOWN, now, now);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        boolean pressed = pressed(control);
        touch(decor, seen, MotionEvent.ACTION_CANCEL, now, now + 200);
        shadowOf(Looper.getMainLooper()).idle();
        return pressed;
    }

    // one finger event at the middle of the control's seen part
    private static void touch(View decor, Rect seen, int action, long down, long at) {
        decor.dispatchTouchEvent(MotionEvent.obtain(down, at, action, seen.exactCenterX(), seen.exactCenterY(), 0));
    }

    private static boolean pressed(View view) {
        if (view.isPressed()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (pressed(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    // a whole tap, down and up at the control's middle, as a user moves on (a control that a touch can't reach is a
    // fault; the walk then clicks it to go on)
    private void tap(Activity activity, View control) throws InterruptedException {
        Rect seen = new Rect();
        View decor = activity.getWindow().getDecorView();
        if (scrollTo(control, seen) && press(decor, control, seen)) {
            long now = SystemClock.uptimeMillis();
            touch(decor, seen, MotionEvent.ACTION_DOWN, now, now);
            touch(decor, seen, MotionEvent.ACTION_UP, now, now + 50);
        } else {
            faults.add("tap: " + name(control) + " can't be touched");
            control.performClick();
        }
        AppStartTest.settle(app);
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }
}
