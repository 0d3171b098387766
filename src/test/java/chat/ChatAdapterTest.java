package chat;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import io.rong.imlib.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import all.decide.lunch.venture.WellQuestionActivity;
import app.core.MainApplication;
import base.BaseActivity;

// The chat list (its refresh header is no row of the adapter): which rows a new and a recalled message change.
@RunWith(RobolectricTestRunner.class)
public class ChatAdapterTest {

    private Message message(int id) {
        Message message = new Message();
        message.messageId = id;
        return message;
    }

    @Test
    public void aNewMessageIsTheLastRowAndARecalledOneIsItsOwnRow() {
        MainApplication.getApp().startFlag = false;
        BaseActivity screen = Robolectric.buildActivity(WellQuestionActivity.class).setup().get(); // any screen holding the chat
        ChatAdapter adapter = new ChatAdapter(screen, null);
        final List<String> rows = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                rows.add("+" + start);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                rows.add("-" + start);
            }
        });

        adapter.addMessage(message(1));
        adapter.addMessage(message(2));
        adapter.removeMessage(message(1));

        assertEquals(Arrays.asList("+0", "+1", "-0"), rows);
    }
}
