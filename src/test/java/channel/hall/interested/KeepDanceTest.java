/*
 * Builds a StatusExpansionActivity, takes its bank fragment and feeds it a canned backend reply,
 * then checks the card rows it lays out and which card id a row tap reports. The answered helper
 * wires a select listener that records ids and an AccountApi whose send answers at once with the
 * given JSON, so loadBankData parses and renders before the helper returns. The screen is fixed at
 * 360 by 640 dp.
 */
package channel.hall.interested;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import account.LoginListener;
import account.ResultCallback;
import app.account2.AccountApi;
import app.core.MainApplication;
import channel.sure.retire.although.StatusExpansionActivity;
import hyh.ph.bn.R;

// The bank card list, answered by the backend; the bank icon asset can't be read here, so the icon list stays null.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class KeepDanceTest {

    /**
     * Ids handed to the fragment's select listener, in tap order; JUnit makes a new test instance
     * per test, so each test starts with an empty list.
     */
    List<Integer> picked = new ArrayList<>();

    KeepDance answered(String reply) {
        MainApplication.getApp().startFlag = false; // as the welcome screen leaves it
        StatusExpansionActivity page = Robolectric.buildActivity(StatusExpansionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        KeepDance banks = page.bankFragment;
        banks.setSelectListener(new LoginListener<Integer>() {
            @Override
            public void onResult(Integer id) {
                picked.add(id);
            }
        });
        // send calls onSuccess on the calling thread, so the rows exist without idling the looper
        // after loadBankData.
        banks.loadBankData(new AccountApi(page) {
            @Override
            public void send(String name, ResultCallback callback, Object... keyValues) {
                callback.onSuccess(reply);
            }
        });
        return banks;
    }

    @Test
    public void cardsAreListedWithoutBankIcons() {
        KeepDance banks = answered("{\"\":{\"\":{}},\"data\":{\"bankList\":[{\"id\":12,\"bankId\":6,\"status\":\"1\","
                + "\"bankName\":\"Bank six\",\"account\":\"6222\"}],\"bankProposalList\":[]}}");
        // One bankList entry must give one child row and a bankCount of one.
        assertEquals(1, banks.bankListLayout.getChildCount());
        assertEquals(1, banks.bankCount);
    }

    @Test
    public void aProposedCardKeepsItsOwnIdAndStatus() {
        // the card under review (id 11, bank 5) is proposed second; the bank list's second entry is another card
        KeepDance banks = answered("{\"\":{\"\":{}},\"data\":{\"bankList\":["
                + "{\"id\":11,\"bankId\":5,\"status\":\"\",\"account\":\"\"},"
                + "{\"id\":12,\"bankId\":6,\"status\":\"1\",\"account\":\"6222\"}],\"bankProposalList\":["
                + "{\"bankId\":6,\"bankCode\":\"B6\",\"bankName\":\"Bank six\",\"account\":\"6222\"},"
                + "{\"bankId\":5,\"bankCode\":\"B5\",\"bankName\":\"Bank five\",\"account\":\"9555\"}]}}");
        // Two bankList entries give two rows, though bankProposalList names their banks in the
        // other order.
        assertEquals(2, banks.bankListLayout.getChildCount());
        // The first row is bankList's first card, id 11; the tap must report that id, not one
        // matched by position in bankProposalList, whose first entry is bank 6.
        banks.bankListLayout.getChildAt(0).findViewById(R.id.BankItem).performClick();
        assertEquals(List.of(11), picked);
    }
}
