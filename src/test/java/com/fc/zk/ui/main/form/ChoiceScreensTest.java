/*
 * Drives the three choice screens of the form on their own, without a FormActivity: the single
 * choice list, the multiple choice grid and the wheel picker. Each is built directly through
 * Robolectric, and the main looper is idled before its views are read, so work the screen posts
 * during setup has run. Results are read back from the shadow activity's result intent under the
 * "content" extra.
 */
package com.fc.zk.ui.main.form;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.zk.xiaomi2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import app.model.SessionHolder;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChoiceScreensTest {

    /** The single choice list draws its options, a tap moves the one selection, confirm returns its text. */
    @Test
    public void singleChoiceTapMovesSelection() {
        SingleChoiceActivity activity = Robolectric.buildActivity(SingleChoiceActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals("女", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // Two taps in turn: the selection must move to the third row, not be added to.
        list.getChildAt(1).findViewById(R.id.rl).performClick();
        list.getChildAt(2).findViewById(R.id.rl).performClick();
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.selected).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.selected).getVisibility());
        activity.findViewById(R.id.right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The text of the third option comes back as a single string.
        assertEquals("不限", shadowOf(activity).getResultIntent().getStringExtra("content"));
        assertTrue(activity.isFinishing());
    }

    /** The multiple choice grid draws its options, a tap toggles one, confirm returns the checked texts, back closes. */
    @Test
    public void multipleChoiceTapToggles() {
        MultipleChoiceActivity activity = Robolectric.buildActivity(MultipleChoiceActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        TextView option = (TextView) ((GridView) activity.findViewById(R.id.grid)).getChildAt(2).findViewById(R.id.hobby);
        assertEquals("促销导购", option.getText().toString());
        // Three taps: on shows white text, off restores #2D2D2D, and on again leaves one checked
        // option for the confirm.
        option.performClick();
        assertEquals(Color.WHITE, option.getCurrentTextColor());
        option.performClick();
        assertEquals(Color.parseColor("#2D2D2D"), option.getCurrentTextColor());
        option.performClick();
        activity.findViewById(R.id.right).performClick();
        assertEquals(Arrays.asList("促销导购"), shadowOf(activity).getResultIntent().getStringArrayListExtra("content"));
        // A second screen checks that back closes it without a confirm.
        MultipleChoiceActivity other = Robolectric.buildActivity(MultipleChoiceActivity.class).setup().get();
        other.findViewById(R.id.back).performClick();
        assertTrue(other.isFinishing());
    }

    /**
     * Builds a picker from its title, type and starting content; idleFor also advances the looper
     * clock by 100 ms, so delayed posts run too.
     */
    private static PickerActivity picker(int type, String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickerActivity.class)
                .putExtra("title", "选择").putExtra("type", type).putExtra("content", content);
        PickerActivity activity = Robolectric.buildActivity(PickerActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** The wheel shows the given year or job type, confirm returns it; the title's back closes the screen. */
    @Test
    public void pickerShowsGivenValueAndBackCloses() {
        // Type 1 is the year wheel: 1990 sits at position 30, so its first entry is 1960.
        assertEquals(1990 - 1960, picker(1, "1990").wheelPicker.getCurrentItemPosition());
        // jobTypes is a shared static list, replaced here so the type 4 wheel shows a known list.
        SessionHolder.jobTypes.clear();
        SessionHolder.jobTypes.addAll(Arrays.asList("传单", "促销", "家教"));
        PickerActivity types = picker(4, "促销");
        assertEquals(2, types.wheelPicker.getCurrentItemPosition()); // after "不限"
        types.findViewById(R.id.right).performClick();
        assertEquals("促销", shadowOf(types).getResultIntent().getStringExtra("content"));
        types.findViewById(R.id.back).performClick();
        assertTrue(types.isFinishing());
    }
}
