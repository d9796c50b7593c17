/*
 * Drives FormActivity the way the resume tab opens it, with the test backend running and no
 * profile in SessionHolder. openForm taps an edit row on the main screen and builds the form from
 * the intent that tap started. row and shown read a form row and its content text, and pickerOf
 * taps a row and returns the wheel inside the picker panel, which must be visible. Values are
 * confirmed through AlterActivity or the panel's confirm button, then checked on the row, in
 * SessionHolder or in the JSON stored under "userInfo".
 */
package com.fc.zk.ui.main.form;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelAreaPicker;
import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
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
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import app.model.SessionHolder;
import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FormActivityTest {
    private BackendServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        SessionHolder.userInfo = null;
    }

    @After
    public void tearDown() {
        if (main != null) main.destroy();
        server.stop();
    }

    /** Opens the main screen, taps the given edit row of the resume tab and opens the form it starts. */
    private FormActivity openForm(int rowId) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(rowId).performClick();
        return Robolectric.buildActivity(FormActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
    }

    private static View row(FormActivity form, int child) {
        return ((ViewGroup) form.findViewById(R.id.container)).getChildAt(child);
    }

    private static String shown(FormActivity form, int child) {
        return ((TextView) row(form, child).findViewById(R.id.content)).getText().toString();
    }

    /** Taps the row and gives back the wheel its picker shows. */
    private static View pickerOf(FormActivity form, int child) {
        row(form, child).findViewById(R.id.item).performClick();
        View picker = form.findViewById(R.id.picker);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // The wheel is the second child of the panel's container.
        return ((ViewGroup) picker.findViewById(R.id.container)).getChildAt(1);
    }

    /**
     * A text row through AlterActivity and the birth-year picker, each saved at once (1001),
     * shown as name and age; back refreshes the resume and mine tabs (1002).
     */
    @Test
    public void basicFieldsAreSavedAtOnceAndRefreshTabs() {
        FormActivity form = openForm(R.id.editInfo);

        row(form, 1).findViewById(R.id.item).performClick();
        Intent edit = shadowOf(form).getNextStartedActivity();
        assertEquals("姓名", edit.getStringExtra("title"));
        AlterActivity alter = Robolectric.buildActivity(AlterActivity.class, edit).setup().get();
        ((EditText) alter.findViewById(R.id.edit)).setText(" 李四 ");
        alter.findViewById(R.id.right).performClick();
        assertTrue(alter.isFinishing());
        assertEquals("李四", shown(form, 1));

        ((WheelPicker) pickerOf(form, 2)).setSelectedItemPosition(30);
        form.findViewById(R.id.confirm).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.picker).getVisibility());
        // The row shows an age, not the year: the current year minus 1990.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
        assertEquals(age + "", shown(form, 2));
        // Both fields are already in the stored JSON before the form closes; age holds the birth
        // year as a string.
        String stored = PrefUtil.getInstance().getString("userInfo", "");
        assertTrue(stored, stored.contains("\"name\":\"李四\"") && stored.contains("\"age\":\"1990\""));

        // The tab still shows the prompt while the form is open; it changes only on back.
        assertEquals("完善资料", ((TextView) main.get().findViewById(R.id.nick)).getText().toString());
        form.onBackPressed();
        assertTrue(form.isFinishing());
        ViewGroup tabs = (ViewGroup) main.get().findViewById(R.id.viewPager);
        // Every tab page that has a nick view must show the new name.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView nick = (TextView) tabs.getChildAt(i).findViewById(R.id.nick);
            if (nick != null) assertEquals("李四", nick.getText().toString());
        }
        // With no identity or residence the info line is the age alone, without the " | " parts.
        assertEquals(age + "岁", ((TextView) main.get().findViewById(R.id.info)).getText().toString());
    }

    /** Form 2: the job types come from the base data; the area shows only the parts before "其他". */
    @Test
    public void intentionPickersShowServerTypesAndArea() throws Exception {
        // "广东省@其他@其他" is shown as "广东省": every "其他" part is dropped.
        PrefUtil.getInstance().putString("userInfo", "{\"workIntention\":{\"expectArea\":\"广东省@其他@其他\"}}");
        SessionHolder.jobCategory = null;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The job type wheel reads the base data, so the test waits for it before opening the
        // form.
        Backend.waitFor(() -> SessionHolder.jobCategory != null);
        main.get().findViewById(R.id.editIntention).performClick();
        FormActivity form = Robolectric.buildActivity(FormActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        assertEquals("广东省", shown(form, 1));

        ((WheelPicker) pickerOf(form, 0)).setSelectedItemPosition(3);
        form.findViewById(R.id.confirm).performClick();
        assertEquals("家教", shown(form, 0));
        // the job types picker shows the types as they are now
        SessionHolder.jobTypes.add("实习");
        ((WheelPicker) pickerOf(form, 0)).setSelectedItemPosition(SessionHolder.jobTypes.size());
        form.findViewById(R.id.confirm).performClick();
        assertEquals("实习", shown(form, 0));

        ((WheelAreaPicker) pickerOf(form, 1)).setArea("北京市", "北京市", "海淀区");
        form.findViewById(R.id.confirm).performClick();
        // Shown joined by spaces, kept joined by "@".
        assertEquals("北京市 北京市 海淀区", shown(form, 1));
        assertEquals("北京市@北京市@海淀区", SessionHolder.userInfo.workIntention.expectArea);
        form.onBackPressed();
    }

    /** The work period takes two confirms: the start, then the end, shown as "start-end". */
    @Test
    public void workPeriodTakesStartThenEnd() {
        FormActivity form = openForm(R.id.addWork);
        WheelDatePicker date = (WheelDatePicker) pickerOf(form, 1);
        date.setYear(2015);
        date.setMonth(6);
        date.setSelectedDay(1);
        // The first confirm keeps the panel open and retitles it for the end date.
        form.findViewById(R.id.confirm).performClick();
        assertEquals("结束时间", ((TextView) form.findViewById(R.id.center)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.picker).getVisibility());
        date.setYear(2016);
        date.setMonth(1);
        // Only year and month change, so the day stays 1; parts are joined by dots without zero
        // padding, and start and end by a dash.
        form.findViewById(R.id.confirm).performClick();
        assertEquals("2015.6.1-2016.1.1", shown(form, 1));
        assertEquals("2015.6.1-2016.1.1", SessionHolder.userInfo.workExp.workTimePeriod);
        form.onBackPressed();
    }
}
