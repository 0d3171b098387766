/*
 * Builds a presenter for a plain activity and checks that its account session holds that very
 * activity object, compared by identity with assertSame rather than by equality.
 */
package app.account.switcher;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Switching accounts from a page, as the home menu does.
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchPresenterTest {

    @Test
    public void theLoginItStartsKnowsThePage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AccountSwitchPresenter switcher = new AccountSwitchPresenter(page);
        assertSame(page, switcher.accountSession.activity);
    }
}
