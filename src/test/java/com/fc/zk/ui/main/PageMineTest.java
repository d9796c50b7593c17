/*
 * Covers the "mine" page inside MainActivity's ViewPager. setUp clears SessionHolder.userInfo, so
 * each test reads the profile that PrefUtil holds. The first test stores a name and the path of a
 * 37×23 avatar before the activity is built. It checks the nick, the avatar, the badge showing 1,
 * the screen each entry opens, that the badge clears after the messages screen is opened, and the
 * share chooser. The second test stores nothing and expects the prompt to complete the profile and
 * the default avatar.
 */
package com.fc.zk.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasarel.util.PrefUtil;
import com.fc.zk.Backend;
import com.fc.zk.ui.main.form.FormActivity;
import com.fc.zk.ui.main.mine.ApplyListActivity;
import com.fc.zk.ui.main.mine.FavListActivity;
import com.fc.zk.ui.main.mine.FeedbackActivity;
import com.fc.zk.ui.main.mine.MessageActivity;
import com.fc.zk.ui.main.mine.MyJobListActivity;
import com.fc.zk.xiaomi2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.model.SessionHolder;
import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageMineTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // Without this, a profile left by an earlier test would be shown instead of the stored
        // one.
        SessionHolder.userInfo = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the first pager child that is a PageMine; the page must already be among the pager's
     * children.
     */
    private static PageMine minePage(MainActivity main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        for (int i = 0; ; i++) {
            if (pager.getChildAt(i) instanceof PageMine) {
                return (PageMine) pager.getChildAt(i);
            }
        }
    }

    /** The stored name and avatar, the new-message badge, and each entry opening its screen. */
    @Test
    public void showsStoredProfileAndOpensEntries() throws Exception {
        // The avatar is a real PNG in the app's files directory, and its 37-pixel width is checked
        // after loading.
        File avatar = new File(RuntimeEnvironment.getApplication().getFilesDir(), "avatar.png");
        FileOutputStream out = new FileOutputStream(avatar);
        Bitmap.createBitmap(37, 23, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Written before the activity is built, so the page reads this profile when it is created.
        PrefUtil.getInstance().putString("userInfo",
                "{\"baseInfo\":{\"name\":\"韩梅梅\",\"gender\":\"女\",\"avatar\":\"" + avatar.getPath() + "\"}}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PageMine mine = minePage(main);
        assertEquals("韩梅梅", ((TextView) mine.findViewById(R.id.nick)).getText().toString());
        ImageView avatarView = (ImageView) mine.findViewById(R.id.avatar);
        // Width 37 shows that the stored file was decoded, not the default avatar.
        assertEquals(37, ((BitmapDrawable) avatarView.getDrawable()).getBitmap().getWidth());
        TextView badge = (TextView) mine.findViewById(R.id.msgCount);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        // Parallel arrays: each entry id, clicked in order, must start the screen at the same
        // index.
        int[] entries = {R.id.fav, R.id.apply, R.id.myJob, R.id.feedback, R.id.editInfo, R.id.messages};
        Class<?>[] screens = {FavListActivity.class, ApplyListActivity.class, MyJobListActivity.class,
                FeedbackActivity.class, FormActivity.class, MessageActivity.class};
        for (int i = 0; i < entries.length; i++) {
            mine.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        mine.refresh(); // opening the messages cleared the badge for good
        assertEquals(View.INVISIBLE, badge.getVisibility());

        mine.findViewById(R.id.shareApp).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }

    /** With no name nor gender stored the nick asks to complete the profile, with the default avatar. */
    @Test
    public void emptyProfileAsksToCompleteIt() {
        // Nothing is written to prefs here, and setUp cleared userInfo, so the profile is empty.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PageMine mine = minePage(main);
        assertEquals("完善资料", ((TextView) mine.findViewById(R.id.nick)).getText().toString());
        ImageView avatarView = (ImageView) mine.findViewById(R.id.avatar);
        // The default avatar is identified by the resource id the drawable was created from.
        assertEquals(R.drawable.mine_icon_avatar, shadowOf(avatarView.getDrawable()).getCreatedFromResId());
    }
}
