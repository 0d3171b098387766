/*
 * Compares the activity's visible window height on each global layout pass and reports a keyboard
 * as shown or hidden when the height shrinks or grows by more than 200 pixels. The first pass only
 * records a baseline, and lastHeight moves only when a callback fires, so smaller steps keep being
 * measured against the old value.
 */
package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardWatcher
{
    public KeyboardCallback listener;
    public View decorView;
    public int lastHeight;

    // Interface
    public interface KeyboardCallback
    {
        // When KB is shown
        void onKeyboardShown(int height);

        // When KB is hidden
        void onKeyboardHidden(int height);
    }

    // Create instance
    public static void attach(Activity activity, KeyboardCallback listener)
    {
        KeyboardWatcher watcher = new KeyboardWatcher(activity);
        watcher.setListener(listener);
    }

    public KeyboardWatcher(Activity activity)
    {
        super();

        // Get decorView and set listener
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener
        (
			new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					Rect r = new Rect();
					decorView.getWindowVisibleDisplayFrame(r);
					int height = r.height();
					System.out.println(""+height);
					if (lastHeight == 0)
					{
						lastHeight = height;
						return;
					}
					if (lastHeight == height) return;
		
					// Notify that keyboard is shown
					if (lastHeight - height > 200)
					{
						if (listener != null)
						{
							listener.onKeyboardShown(lastHeight - height);
						}
						lastHeight = height;
					}
		
					// Notify that keyboard is hidden
					else if (height - lastHeight > 200)
					{
						if (listener != null)
						{
							listener.onKeyboardHidden(height - lastHeight);
						}
						lastHeight = height;
					}
				}
			}
        );
    }

    public final void setListener(KeyboardCallback listener)
    {
        this.listener = listener;
    }
}
