package bankcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import all.decide.faith.somewhere.HeartDiscourse;
import app.core.MainApplication;
import channel.sure.retire.although.StatusExpansionActivity;
import hyh.ph.bn.R;

// The bank picker; the bank icon asset can't be read here, so its icon list stays null.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BankPickerDialogTest {

    @Test
    public void banksAreListedWithoutBankIcons() throws Exception {
        MainApplication.getApp().startFlag = false; // as the welcome screen leaves it
        StatusExpansionActivity host = Robolectric.buildActivity(StatusExpansionActivity.class).setup().get();
        BankPickerDialog picker = new BankPickerDialog(host, true, true, (code, name) -> { });
        picker.show();
        Thread.sleep(200); // the icon load on its background thread
        HeartDiscourse.BankListData bank = new HeartDiscourse.BankListData();
        bank.code = "B1";
        bank.nameCN = "Bank one";
        picker.bankAdapter.setItems(List.of(bank)); // as the bank list reply sets them
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, picker.bankRecyclerView.getChildCount());
        assertEquals("Bank one", ((TextView) picker.bankRecyclerView.getChildAt(0).findViewById(R.id.searchName)).getText().toString());
    }
}
