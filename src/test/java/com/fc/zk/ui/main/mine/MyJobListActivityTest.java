/*
 * Robolectric test of publishing a job from the mine tab and finding it under my jobs. setUp
 * clears the EventBus callback list by reflection because the bus is a singleton that outlives
 * each test. The test walks every row of the publish form: rows that open AlterActivity get text
 * typed and confirmed there, the others open an in-place picker that is confirmed with its default
 * choice. Before filling the second row it taps publish to check the refusal toast, then
 * publishes, checks the body the local BackendServer recorded and reads the first row of
 * MyJobListActivity.
 */
package com.fc.zk.ui.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.zk.Backend;
import com.fc.zk.ui.main.MainActivity;
import com.fc.zk.ui.main.form.AlterActivity;
import com.fc.zk.ui.main.form.FormActivity;
import com.fc.zk.xiaomi2.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import app.callback.EventBus;
import app.model.SessionHolder;
import stub.server.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyJobListActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // forms left open by earlier tests would take this test's edits (1001)
        Field callbacks = EventBus.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        ((List<?>) callbacks.get(EventBus.getInstance())).clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Asserting the target class first makes a wrong navigation fail here, with the class names,
     * instead of later on a cast or missing view.
     */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Publish from the mine tab, refused while a field is empty, then accepted and listed in "my jobs". */
    @Test
    public void publishedJobIsListedInMyJobs() throws Exception {
        // As in WebActivityTest, jobCategory is cleared and then waited for, so the form opens
        // only after MainActivity's base data has arrived.
        SessionHolder.jobCategory = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> SessionHolder.jobCategory != null);
        main.findViewById(R.id.publish).performClick();
        FormActivity form = open(main, FormActivity.class);

        LinearLayout rows = (LinearLayout) form.findViewById(R.id.container);
        View publish = form.findViewById(R.id.right);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (i == 1) { // the title is filled: the first empty field, the type, is named
                publish.performClick();
                // With only the title filled, the refusal must equal item 2 of form_publish_type,
                // the entry for the type field.
                assertEquals(form.getResources().getStringArray(R.array.form_publish_type)[2],
                        ShadowToast.getTextOfLatestToast());
            }
            View row = rows.getChildAt(i);
            View item = row.findViewById(R.id.item);
            (item != null ? item : row).performClick();
            // A null intent means the row opened no AlterActivity, so a picker is shown on the
            // form instead.
            Intent alter = shadowOf(form).getNextStartedActivity();
            if (alter != null) {
                AlterActivity edit = Robolectric.buildActivity(AlterActivity.class, alter).setup().get();
                ((EditText) edit.findViewById(R.id.edit)).setText(i == 0 ? "展会引导员" : "文字" + i);
                edit.findViewById(R.id.right).performClick();
            } else {
                // Idling lets the picker appear before its confirm button is clicked.
                shadowOf(getMainLooper()).idle();
                // Confirming without moving the picker takes its first choices: the first job type
                // and the first area, which the request checks below expect.
                form.findViewById(R.id.confirm).performClick();
            }
        }
        publish.performClick();
        Backend.waitFor(form::isFinishing);
        // the closed form takes no more events: a later avatar crop (1000) must not reach it
        EventBus.getInstance().post(1000, 0, 0, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

        // The first jz_public body holds the form fields under "data".
        JSONObject sent = new JSONObject(server.recorded("jz_public").get(0)).getJSONObject("data");
        assertEquals("展会引导员", sent.getString("title"));
        assertEquals(SessionHolder.jobTypes.get(0), sent.getString("type"));
        // The area is sent as its three levels joined by "@"; the list row shows only the last
        // level, in tag_2.
        assertEquals("北京市@北京市@东城区", sent.getString("workArea"));

        main.findViewById(R.id.myJob).performClick();
        MyJobListActivity list = open(main, MyJobListActivity.class);
        // Idling lets the list lay out its rows, so getChildAt(0) is not null.
        shadowOf(getMainLooper()).idle();
        View job = ((ListView) list.findViewById(R.id.listView)).getChildAt(0);
        assertEquals("展会引导员", ((TextView) job.findViewById(R.id.title)).getText().toString());
        assertEquals("文字6", ((TextView) job.findViewById(R.id.companyName)).getText().toString());
        assertEquals("东城区", ((TextView) job.findViewById(R.id.tag_2)).getText().toString());
    }
}
