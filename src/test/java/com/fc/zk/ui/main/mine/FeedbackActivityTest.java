/*
 * Robolectric test of the feedback screen opened from MainActivity. Text of spaces only is refused
 * with a toast and the screen stays open; then trimmed text and a contact number are sent, the
 * screen closes with a success toast, and the body the local BackendServer recorded shows exactly
 * what was sent.
 */
package com.fc.zk.ui.main.mine;

import android.widget.EditText;

import com.fc.zk.Backend;
import com.fc.zk.ui.main.MainActivity;
import com.fc.zk.xiaomi2.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Blank feedback is refused; sent feedback is accepted by the server and the screen closes. */
    @Test
    public void refusesBlankTextAndSendsFeedback() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.feedback).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText content = (EditText) feedback.findViewById(R.id.edit);
        // Three spaces must count as blank, so the text is trimmed before the empty check.
        content.setText("   ");
        feedback.findViewById(R.id.right).performClick();
        assertEquals("你尚未填写意见反馈！", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        content.setText(" 希望多些周末兼职 ");
        ((EditText) feedback.findViewById(R.id.tel)).setText("13900000000");
        feedback.findViewById(R.id.right).performClick();
        // Sending is asynchronous; the screen finishing marks that the server answered.
        Backend.waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The first recorded feedback_submit body is parsed, and the form fields sit under "data".
        JSONObject sent = new JSONObject(server.recorded("feedback_submit").get(0)).getJSONObject("data");
        // The leading and trailing spaces typed above are gone from the sent content.
        assertEquals("希望多些周末兼职", sent.getString("content"));
        assertEquals("13900000000", sent.getString("contactInfo"));
    }
}
