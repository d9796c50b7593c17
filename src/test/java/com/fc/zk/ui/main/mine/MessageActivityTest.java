/*
 * Robolectric tests that MessageActivity uses the "msgData" preference as a cache. With the
 * preference empty it requests jz_msg_list, shows the three messages and writes the response into
 * the preference; with the preference filled it shows the stored list at once and sends no
 * request. Each test gets a fresh local BackendServer, which records requests for the check.
 */
package com.fc.zk.ui.main.mine;

import android.widget.ListView;
import android.widget.TextView;

import com.brasarel.util.PrefUtil;
import com.fc.zk.Backend;
import com.fc.zk.ui.main.MainActivity;
import com.fc.zk.xiaomi2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idling the looper lets the list lay out its rows; getChildAt counts only laid-out children,
     * so the row asked for must be on screen.
     */
    private static String titleOfRow(MessageActivity activity, int row) {
        shadowOf(getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    /** With no cache the messages are fetched from the server, shown and cached. */
    @Test
    public void fetchesAndCachesMessagesWhenNoneAreCached() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.messages).performClick();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The messages arrive asynchronously, so the test polls the activity's adapter until all
        // three are in.
        Backend.waitFor(() -> messages.adapter.getCount() == 3);
        assertEquals("报名须知", titleOfRow(messages, 1));
        // The cache holds the fetched text, so a title from the server's messages must appear in
        // it.
        assertTrue(PrefUtil.getInstance().getString("msgData", "").contains("安全提醒"));
    }

    /** Cached messages are shown as they are, and the server is not asked. */
    @Test
    public void showsCachedMessagesWithoutAsking() throws Exception {
        // The cached form is a JSON object with a "List" of Title, Content and Time entries.
        PrefUtil.getInstance().putString("msgData", "{\"List\":[{\"Title\":\"缓存的通知\",\"Content\":\"c\",\"Time\":\"t\"}]}");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Cached messages are shown during setup itself, so no waiting is needed here.
        assertEquals(1, messages.adapter.getCount());
        assertEquals("缓存的通知", titleOfRow(messages, 0));
        // The pause gives a stray request time to reach the server before asserting none was
        // recorded; one arriving later than 300 ms would go unnoticed.
        Thread.sleep(300);
        assertEquals(0, server.recorded("jz_msg_list").size());
    }
}
