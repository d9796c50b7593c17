/*
 * Checks that AlterActivity refuses blank input. A FormActivity of formType 3 is built over an
 * empty education section held in SessionHolder, and its first row's tap starts AlterActivity,
 * which is built from that recorded intent.
 */
package com.fc.zk.ui.main.form;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brasarel.util.PrefUtil;
import com.fc.zk.model.UserInfo;
import com.fc.zk.xiaomi2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.model.SessionHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlterActivityTest {

    /** Blank text is refused with the row's hint as a toast; nothing reaches the form or the profile. */
    @Test
    public void refusesBlankTextWithRowHint() {
        // An empty education section lets the form open without any backend running.
        SessionHolder.userInfo = new UserInfo();
        SessionHolder.userInfo.eduExp = new UserInfo.EducationExperience();
        FormActivity form = Robolectric.buildActivity(FormActivity.class,
                new Intent().putExtra("formType", 3)).setup().get();
        ViewGroup row = (ViewGroup) ((ViewGroup) form.findViewById(R.id.container)).getChildAt(0);
        row.findViewById(R.id.item).performClick();
        AlterActivity alter = Robolectric.buildActivity(AlterActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();

        ((EditText) alter.findViewById(R.id.edit)).setText("   ");
        alter.findViewById(R.id.right).performClick();

        assertEquals("请输入学校名称", ShadowToast.getTextOfLatestToast());
        assertFalse(alter.isFinishing());
        // The row still shows its hint as its content, and nothing was stored under "userInfo" in
        // PrefUtil.
        assertEquals("请输入学校名称", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals("", PrefUtil.getInstance().getString("userInfo", ""));
        form.onBackPressed();
    }
}
