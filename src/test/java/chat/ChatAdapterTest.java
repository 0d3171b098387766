package chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import all.decide.lunch.venture.WellQuestionActivity;
import app.core.MainApplication;
import base.BaseActivity;
import click.ClickGuard;

// The chat list (its refresh header is no row of the adapter): which rows a new and a recalled message change,
// and which image a tap opens once older messages came above it.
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

    @Test
    public void anImageTappedAfterOlderMessagesCameOpensThatImage() {
        MainApplication.getApp().startFlag = false;
        ClickGuard.lastClickTime = 0;
        // the chat screen (MixPlanActivity) stops at a hidden name in its set-up: its list is built here as it builds it
        BaseActivity screen = Robolectric.buildActivity(WellQuestionActivity.class).setup().get();
        // the app asks for the connectivity service under a hidden name (""): the device's answer is given there
        ((ShadowContextImpl) Shadow.extract(screen.getBaseContext())).setSystemService("",
                screen.getSystemService(Context.CONNECTIVITY_SERVICE));
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        ChatAdapter adapter = new ChatAdapter(screen, list);
        adapter.setMessages(new ArrayList<>(Arrays.asList(image(2), image(1)))); // newest first, as the history comes
        list.setAdapter(adapter);
        screen.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        ChatAdapter.ChatViewHolder second = (ChatAdapter.ChatViewHolder) list.findViewHolderForAdapterPosition(1);

        adapter.prependMessages(new ArrayList<>(Arrays.asList(image(0)))); // a pull brings older history above
        shadowOf(Looper.getMainLooper()).idle();
        second.rightImage.performClick();

        // the preview's extras are read under hidden names (""), where the index of the opened image stands last
        assertEquals(2, shadowOf(screen).getNextStartedActivity().getBundleExtra("").getInt(""));
    }

    private Message image(int id) {
        ImageMessage content = new ImageMessage();
        content.setUserInfo(new UserInfo("" + id, "user" + id, null));
        Message message = message(id);
        message.content = content;
        message.sentTime = id * 1000L;
        return message;
    }
}
