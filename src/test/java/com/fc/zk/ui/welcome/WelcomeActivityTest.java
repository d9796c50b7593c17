/*
 * Robolectric test of app launch: WelcomeActivity starts MainActivity during its own setup but
 * stays open, and it finishes only once MainActivity has been set up, which shows its four-page
 * pager.
 */
package com.fc.zk.ui.welcome;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.fc.zk.ui.main.MainActivity;
import com.fc.zk.xiaomi2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** The launcher opens MainActivity with its four tabs, and closes once the main screen is up. */
    @Test
    public void launcherOpensMainScreenAndCloses() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The welcome screen must still be open after starting the main screen; closing it is left
        // to MainActivity.
        assertFalse(welcome.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // Setting up MainActivity is what makes the welcome screen finish.
        assertTrue(welcome.get().isFinishing());
    }
}
